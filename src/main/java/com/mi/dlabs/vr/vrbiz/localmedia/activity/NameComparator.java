/*
 * Orders videos by the pinyin form of their titles, with null items first and a null pinyin
 * treated as empty. Names containing "#" go after names without it, and the rest compare with the
 * default-locale Collator. When two names are equal, the newer dateModified comes first.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import java.text.Collator;
import java.util.Comparator;

import com.mi.dlabs.component.pinyin.PinyinUtils;
import com.mi.dlabs.vr.vrbiz.localmedia.VideoItem;

final class NameComparator implements Comparator<VideoItem> {
	@Override
	public final int compare(VideoItem lhs, VideoItem rhs) {
		if(lhs == null && rhs != null) return -1;
		if(lhs != null && rhs == null) return 1;
		if(lhs == null && rhs == null) return 0;

		String title1 = lhs.title;
		String title2 = rhs.title;

		String pinyin1 = PinyinUtils.toPinyin(title1);
		String pinyin2 = PinyinUtils.toPinyin(title2);

		if(pinyin1 == null) pinyin1 = "";
		if(pinyin2 == null) pinyin2 = "";

		if (pinyin1 != null && pinyin2 != null
				&& pinyin1.equals(pinyin2)) {
			// Same name: newest first, and equal dates compare equal.
			if (lhs.dateModified < rhs.dateModified) {
				return 1;
			}
			return lhs.dateModified > rhs.dateModified ? -1 : 0;
		} else if (pinyin1.contains("#") && !pinyin2.contains("#")) {
			return 1;
		} else {
			if (!pinyin1.contains("#") && pinyin2.contains("#")) {
				return -1;
			} else {
				return Collator.getInstance().compare(pinyin1, pinyin2);
			}
		}
	}
}
