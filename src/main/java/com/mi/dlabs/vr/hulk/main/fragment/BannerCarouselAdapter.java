/*
 * Supplies views to the banner carousel built from the given list. createView inflates an empty
 * banner layout. bindView fills it from a ContentItem with its thumbnail, its title and a click
 * handler that opens the item through the fragment and records a tracking event.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.carousel.CustomCarouselViewAdapter;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.ContentItem;

import java.util.List;

final class BannerCarouselAdapter extends CustomCarouselViewAdapter {
    HulkVideoFragment fragment;

    public BannerCarouselAdapter(HulkVideoFragment hulkVideoFragment, List list) {
        super(list);
        this.fragment = hulkVideoFragment;
    }

    @Override
    public final View createView() {
        // The layout is inflated with a null parent, so the root's layout parameters from the XML
        // are not applied here.
        return LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.video_banner_view
                , null);
    }

    @Override
    public final void bindView(View view, Object data) {
        // data must be a ContentItem, or this cast throws ClassCastException.
        final ContentItem item = (ContentItem) data;
        ImageView bannerImage = (ImageView) view.findViewById(R.id.banner_img);
        CommonUtils.loadImage(fragment.getActivity(), item.getThumbnailUrl(), bannerImage);
        ((TextView) view.findViewById(R.id.banner_title)).setText(item.getName());
        // item is final so the anonymous listener captures the item bound to this view at this
        // moment.
        bannerImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View clicked) {
                HulkVideoFragment.openContentItem(fragment, item);
                CommonUtils.trackEvent("category_stat_count", "key_video_banner");
            }
        });
    }
}
