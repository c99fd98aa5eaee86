/*
 * Binds one app item and its section to a view's click. Each tap calls the adapter's
 * handleItemDownloadClick with the stored pair and the tapped view. Instances come only from
 * create, because the constructor is private.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;


final class AppItemDownloadClickListener implements View.OnClickListener {
	private final AppMainListAdapter adapter;
	private final AppResItem item;
	private final AppMainList2DContent content;

	private AppItemDownloadClickListener(AppMainListAdapter adapter, AppResItem item, AppMainList2DContent content) {
		this.adapter = adapter;
		this.item = item;
		this.content = content;
	}

	public static View.OnClickListener create(AppMainListAdapter adapter, AppResItem item, AppMainList2DContent content) {
		return new AppItemDownloadClickListener(adapter, item, content);
	}

	@Override
	public final void onClick(View view) {
		adapter.handleItemDownloadClick(item, content, view);
	}
}
