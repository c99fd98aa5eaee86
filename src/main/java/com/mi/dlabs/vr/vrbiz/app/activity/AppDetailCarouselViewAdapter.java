/*
 * Shows one slide per image URL in the carousel. createView inflates the banner layout using the
 * owning activity's context. bindView loads the item's URL into the slide's image at a fixed size
 * and gives that image a shared click listener.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.carousel.CustomCarouselViewAdapter;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.config.ScreenDimens;

import java.util.List;

public class AppDetailCarouselViewAdapter extends CustomCarouselViewAdapter {

    /**
     * The owning screen, whose context field is used for both inflation and image loading.
     */
    private AppDetailInfoActivity activity;

    /**
     * 详情图片画廊适配器
     *
     * @param items 图片url数组
     */
    public AppDetailCarouselViewAdapter(AppDetailInfoActivity activity, List items) {
        super(items);
        this.activity = activity;
    }

    @Override
    public final View createView() {
        // No parent is passed, so the view comes back unattached and the layout root's parameters
        // are not applied here.
        return LayoutInflater.from(activity.context).inflate(R.layout.app_banner_view, null);
    }

    @Override
    public final void bindView(View sliderView, Object item) {
        // Each item must be a String, because any other type fails this cast.
        String imgUrl = (String) item;
        ImageView imageView = (ImageView) sliderView.findViewById(R.id.banner_img);
        CommonUtils.loadImageSizedDefault(activity.context, imgUrl, imageView, ScreenDimens.size360, ScreenDimens.size200);
        imageView.setOnClickListener(EmptyClickListener.getInstance());
    }


}
