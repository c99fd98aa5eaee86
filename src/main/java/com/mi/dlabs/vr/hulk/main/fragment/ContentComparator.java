/*
 * Orders list sections for display. A null section sorts before a non-null one, and two nulls are
 * equal. Otherwise sections go by ascending sort index, and ties are broken by ascending local id.
 * For example, sort index 1 with id 9 comes before sort index 2 with id 3.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;

import java.util.Comparator;

final class ContentComparator implements Comparator {
	/**
	 * The fragment argument is ignored, and the comparator holds no state.
	 */
	ContentComparator(HulkAppFragment fragment) {
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		AppMainList2DContent content1 = (AppMainList2DContent) lhs;
		AppMainList2DContent content2 = (AppMainList2DContent) rhs;
		// Always -1, 0 or 1, widened to int on return.
		byte result;
		if ((content1 == null) && (content2 != null))
			result = -1;
		else if ((content1 != null) && (content2 == null))
			result = 1;
		else if ((content1 == null) && (content2 == null))
			result = 0;
		else if (content1.getSortIndex() < content2
				.getSortIndex())
			result = -1;
		else if (content1.getSortIndex() > content2
				.getSortIndex())
			result = 1;
		else if (content1.getLocalId() < content2
				.getLocalId())
			result = -1;
		else if (content1.getLocalId() > content2
				.getLocalId())
			result = 1;
		else
			result = 0;
		return result;
	}
}
