/*
 * Binds the banner carousel's pages. createView inflates the banner layout through the fragment's
 * activity. bindView fills the image and title from a ContentItem and puts a click listener on the
 * image. onBannerClick asks the fragment to open the item and then records one stat event.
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

/**
 * Carousel adapter for banners. Every data source entry must be a ContentItem; a tap opens it by
 * its content type.
 */
final class AppBannerCarouselAdapter extends CustomCarouselViewAdapter {
	/**
	 * Supplies the activity for inflating views and loading images, and is passed to
	 * openContentItem, so it must stay attached while pages are created or bound.
	 */
	HulkAppFragment fragment;

	public AppBannerCarouselAdapter(HulkAppFragment fragment, List dataSource) {
		super(dataSource);
		this.fragment = fragment;
	}

	@Override
	public final View createView() {
		// A null root returns the inflated view unattached, so the layout's own layout_*
		// attributes have no parent to resolve against at this point.
		return LayoutInflater.from(fragment.getActivity()).inflate(
				R.layout.app_banner_view, null);
	}

	@Override
	public final void bindView(View view, Object item) {
		final ContentItem res = (ContentItem) item;

		final ImageView bannerImage = (ImageView) view
				.findViewById(R.id.banner_img);
		CommonUtils.loadImage(fragment.getActivity(), res.getThumbnailUrl(),
				bannerImage);

		TextView bannerTitle = (TextView) view.findViewById(R.id.banner_title);
		bannerTitle.setText(res.getName());

		// Only the image is clickable, so tapping the title does nothing.
		bannerImage.setOnClickListener(ItemClickListener.create(this, res));
	}

	// Banner click: open the item and count the click
	static void onBannerClick(AppBannerCarouselAdapter adapter, ContentItem item, View view) {
		HulkAppFragment.openContentItem(adapter.fragment, item);
		// Every banner tap counts under the same fixed key, so the stat cannot tell banners apart.
		CommonUtils.trackEvent("category_stat_count", "key_app_banner");
	}
}
