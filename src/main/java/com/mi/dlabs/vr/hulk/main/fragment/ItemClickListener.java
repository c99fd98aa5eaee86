package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.data.ContentItem;

/**
 * Binds one ContentItem to a click so the host handles it along with the clicked view.
 */
final class ItemClickListener implements View.OnClickListener {

    private final AppBannerCarouselAdapter host;

    private final ContentItem item;

    private ItemClickListener(AppBannerCarouselAdapter host, ContentItem item) {
        this.host = host;
        this.item = item;
    }

    public static View.OnClickListener create(AppBannerCarouselAdapter host, ContentItem item) {
        return new ItemClickListener(host, item);
    }

    @Override
    public final void onClick(View view) {
        // Uses the item captured at creation, not whatever the view shows later.
        AppBannerCarouselAdapter.onBannerClick(this.host, this.item, view);
    }
}
