/*
 * Wraps a single list section. When its view is tapped, it calls the adapter's handleContentClick
 * with that section and the view. The private constructor means create is the only way to build
 * one.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;


final class ContentClickListener implements View.OnClickListener {
	private final AppMainListAdapter adapter;
	private final AppMainList2DContent content;

	private ContentClickListener(AppMainListAdapter adapter, AppMainList2DContent content) {
		this.adapter = adapter;
		this.content = content;
	}

	public static View.OnClickListener create(AppMainListAdapter adapter, AppMainList2DContent content) {
		return new ContentClickListener(adapter, content);
	}

	@Override
	public final void onClick(View view) {
		adapter.handleContentClick(content, view);
	}
}
