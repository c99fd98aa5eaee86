/*
 * Shows the video's banner images in a carousel: the base adapter holds the URL list, createView
 * inflates one empty banner page and bindView fills a page with the image for one list item.
 * Images load at a fixed 360 by 200 size, and each image gets a click listener.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.carousel.CustomCarouselViewAdapter;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.config.ScreenDimens;

import java.util.List;

final class BannerCarouselAdapter extends CustomCarouselViewAdapter {
    private VideoDetailInfoActivity activity;

    public BannerCarouselAdapter(VideoDetailInfoActivity activity, List imageUrls) {
        super(imageUrls);
        this.activity = activity;
    }

    @Override
    public final View createView() {
        // The layout is inflated with no parent, so the carousel that calls createView attaches
        // the view.
        return LayoutInflater.from(activity).inflate(R.layout.video_banner_view, null);
    }

    @Override
    public final void bindView(View view, Object data) {
        // Each data item must be a String URL; any other item type fails this cast with a
        // ClassCastException.
        String url = (String) data;
        ImageView imageView = (ImageView) view.findViewById(R.id.banner_img);
        CommonUtils.loadImageSizedDefault(ScreenInfo.getAppContext(), url, imageView, ScreenDimens.size360, ScreenDimens.size200);
        // Every bound image shares the single SilentClickListener instance rather than getting a
        // new one per page.
        imageView.setOnClickListener(SilentClickListener.getInstance());
    }
}
