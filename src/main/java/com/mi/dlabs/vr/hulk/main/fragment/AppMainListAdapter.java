/*
 * Turns a list of AppMainList2DContent sections into RecyclerView rows: a banner carousel, a row
 * of four entry icons, fixed layouts of one to four app cards, or rows built in code whose cards
 * show a thumbnail, name, star rating and price label. The swipe-refresh base adapter calls
 * getDataCount and getDataViewType to size and classify the rows, createDataViewHolder to make an
 * empty holder for a type, and bindDataViewHolder to fill it; setContentList swaps the data and
 * triggers a refresh. Types 5 and 6 get a bare RelativeLayout at creation, and buildDynamicViews
 * clears and rebuilds its children on every bind. The owning HulkAppFragment is shared state: it
 * supplies the activity and resources, receives the banner's CarouselView, and provides the open,
 * price-label and placeholder-icon helpers used by the rows and their click listeners.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.carousel.CarouselView;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshListViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.app.activity.AppMoreListActivity;
import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;
import com.mi.dlabs.vr.vrbiz.data.ContentItem;
import com.mi.dlabs.vr.vrbiz.event.OpenAppDetailEvent;
import com.mi.dlabs.vr.vrbiz.ui.view.CustomImageView;
import com.mi.dlabs.vr.vrbiz.ui.view.CustomTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Row type numbers used throughout: 0 banner, 1 to 4 inflated layouts holding that many app cards,
 * 5 a grid placed by each item's layout width and row, 6 a grid that pairs cards two per row, 7
 * four entry icons.
 */
final class AppMainListAdapter extends SwipeRefreshListViewAdapter {

	/**
	 * Starts as an empty list so counting works before any data arrives; setContentList can still
	 * set it to null, which getDataCount and getDataViewType both handle.
	 */
	private List<AppMainList2DContent> contentList = new ArrayList<AppMainList2DContent>();
	/**
	 * Owner of this adapter, used for inflating, for resources and strings, for opening items, and
	 * as the holder of the banner carousel reference.
	 */
	HulkAppFragment fragment;
	public AppMainListAdapter(HulkAppFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	/**
	 * Keeps the given list object itself rather than copying it, then asks the base adapter to
	 * redraw; passing null shows zero rows.
	 */
	public final void setContentList(List<AppMainList2DContent> contentList) {
		this.contentList = contentList;
		refreshView();
	}

	@Override
	public final int getDataCount() {
		// A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
		return (contentList != null) ? contentList.size() : 0;
	}

	@Override
	public final int getDataViewType(int position) {
		// Type 6 is the fallback: a section that is neither banner nor entry icon and lacks both
		// positive columns and rows becomes the paired grid.
		int viewType = 6;
		if (contentList != null) {
			AppMainList2DContent contentListItem = contentList.get(position);
			// The checks run in priority order, so a section flagged both banner and entry icon
			// becomes a banner; the grid needs columns and rows both above zero, so 3 columns with
			// 0 rows falls back to type 6.
			if (contentListItem.isBanner()) {
				viewType = 0;
			} else if(contentListItem.isEntryIcon()) {
				viewType = 7;
			} else if (contentListItem.getColumns() > 0 && contentListItem.getRows() > 0){
				viewType = 5;
			}
		}
		return viewType;
	}

	@Override
	public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
		BaseRecyclerViewHolder holder = null;
		View view;

		switch (viewType) {
			case 0 : //banner
			{
				view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.carousel_header_view, parent, false);
				holder = new BaseRecyclerViewHolder(view);
				holder.setViewType(0);
				// Hands the carousel to the fragment; each newly created banner holder overwrites
				// this field, so the fragment only reaches the most recently created carousel.
				fragment.carousel = (CarouselView) holder.findOptionalView(R.id.carousel_view);
			}
			break;

			case 1 : { // one app
					// Types 1 to 4 inflate layouts that already contain the card views;
					// bindDataViewHolder fills the first N cards for type N.
					view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.app_list_item_one_view, parent, false);
					holder = new BaseRecyclerViewHolder(view);
					holder.setViewType(1);
				}
				break;
			case 2 : { // two apps
					view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.app_list_item_two_view, parent, false);
					holder = new BaseRecyclerViewHolder(view);
					holder.setViewType(2);
				}
				break;
			case 3 : { // three apps
					view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.app_list_item_three_view, parent, false);
					holder = new BaseRecyclerViewHolder(view);
					holder.setViewType(3);
				}
				break;
			case 4 : { // four apps
					view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.app_list_item_four_view, parent, false);
					holder = new BaseRecyclerViewHolder(view);
					holder.setViewType(4);
				}
				break;
			case 5 : // dynamic grid views
			case 6 : // dynamic views
				{
					// An empty container whose children are added later by buildDynamicViews; its
					// 10dp side padding is subtracted from the screen width there so full-width
					// and half-width cards fit exactly.
					RelativeLayout layout = new RelativeLayout(context);
					layout.setPadding(CommonUtils.dpToPx(context, 10), 0,
							CommonUtils.dpToPx(context, 10), 0);
					// RecyclerView.LayoutParams are needed because this view is the row root
					// inside the RecyclerView; width fills the list and height wraps whatever
					// children the bind adds.
					layout.setLayoutParams(new RecyclerView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					holder = new BaseRecyclerViewHolder(layout);
					holder.setViewType(viewType);
				}
				break;
			case 7:
				view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.video_entry_icon_four_view, parent, false);
				holder = new BaseRecyclerViewHolder(view);
				holder.setViewType(7);
				break;
			// An unknown type falls through and a null holder is returned.
			default: break;
		}
		return holder;
	}

	@Override
	public final void bindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
		// Each bind reads the section at the given data position from the current list.
		AppMainList2DContent content = contentList.get(position);
		// Stores the section, its position and the holder on the item view under these tag ids, so
		// code that only has the view can recover all three.
		holder.itemView.setTag(R.id.tag_item_data, content);
		holder.itemView.setTag(R.id.tag_item_position, position);
		holder.itemView.setTag(R.id.tag_view_holder, holder);

		if (content != null) {

				if (holder.getViewType() == 0 ) { // banner view
					List<ContentItem> list = content.getItemList();
					// With a missing or empty item list the carousel is left untouched and keeps
					// any adapter set on an earlier bind of this reused holder.
					if(list != null && list.size() > 0){
						CarouselView carousel = (CarouselView) holder.findOptionalView(R.id.carousel_view);
						// A fresh AppBannerCarouselAdapter is built on every bind from the
						// section's current items.
						carousel.setAdapter(new AppBannerCarouselAdapter(fragment, list));
					}
				}  else if (holder.getViewType() == 7) {
					List<ContentItem> list = content.getItemList();
					// Needs at least four items; only the first four are shown, and with fewer
					// nothing is bound, so the views keep what an earlier bind put in them.
					if(list != null && list.size() >= 4) {
						// One map is shared by all four click listeners; each listener clears it
						// before putting its own name, so every tracked event carries only the
						// tapped entry, e.g. tapping the third icon sends just EntryName set to
						// item 2's name.
						final HashMap<String, String> params = new HashMap<String, String>();
						((TextView) holder.findOptionalView(R.id.first_text)).setText(list.get(0).getName());
						// TextUtils.isEmpty is true for both null and empty strings, so either
						// case shows the default entry icon instead of loading a URL.
						if(!TextUtils.isEmpty(list.get(0).getThumbnailUrl())){
							CommonUtils.loadCenterCrop(context, list.get(0).getThumbnailUrl(), (ImageView)holder.findView(R.id.first_iv));
						} else {
							((ImageView)holder.findOptionalView(R.id.first_iv)).setImageDrawable(fragment.getResources()
									.getDrawable(R.drawable.entry_icon_default));
						}
						((ImageView)holder.findOptionalView(R.id.first_background)).setOnClickListener(v -> {
							// Opens the tapped entry through the fragment first, then records the
							// click under category_stat_count.
							HulkAppFragment.openContentItem(fragment, list.get(0));
							params.clear();
							params.put("EntryName", list.get(0).getName());
							CommonUtils.trackEventWithParams("category_stat_count", "key_app_entry_btn", params);
						});

						((TextView) holder.findOptionalView(R.id.second_text)).setText(list.get(1).getName());
						if(!TextUtils.isEmpty(list.get(1).getThumbnailUrl())){
							CommonUtils.loadCenterCrop(context, list.get(1).getThumbnailUrl(), (ImageView)holder.findView(R.id.second_iv));
						} else {
							((ImageView)holder.findOptionalView(R.id.second_iv)).setImageDrawable(fragment.getResources()
									.getDrawable(R.drawable.entry_icon_default));
						}
						((ImageView)holder.findOptionalView(R.id.second_background)).setOnClickListener(v -> {
							HulkAppFragment.openContentItem(fragment, list.get(1));
							params.clear();
							params.put("EntryName", list.get(1).getName());
							CommonUtils.trackEventWithParams("category_stat_count", "key_app_entry_btn", params);
						});

						((TextView) holder.findOptionalView(R.id.third_text)).setText(list.get(2).getName());
						if(!TextUtils.isEmpty(list.get(2).getThumbnailUrl())){
							CommonUtils.loadCenterCrop(context, list.get(2).getThumbnailUrl(), (ImageView)holder.findView(R.id.third_iv));
						} else {
							((ImageView)holder.findOptionalView(R.id.third_iv)).setImageDrawable(fragment.getResources()
									.getDrawable(R.drawable.entry_icon_default));
						}
						((ImageView)holder.findOptionalView(R.id.third_background)).setOnClickListener(v -> {
							HulkAppFragment.openContentItem(fragment, list.get(2));
							params.clear();
							params.put("EntryName", list.get(2).getName());
							CommonUtils.trackEventWithParams("category_stat_count", "key_app_entry_btn", params);
						});

						((TextView) holder.findOptionalView(R.id.forth_text)).setText(list.get(3).getName());
						if(!TextUtils.isEmpty(list.get(3).getThumbnailUrl())){
							CommonUtils.loadCenterCrop(context, list.get(3).getThumbnailUrl(), (ImageView)holder.findView(R.id.forth_iv));
						} else {
							((ImageView)holder.findOptionalView(R.id.forth_iv)).setImageDrawable(fragment.getResources()
									.getDrawable(R.drawable.entry_icon_default));
						}
						((ImageView)holder.findOptionalView(R.id.forth_background)).setOnClickListener(v -> {
							HulkAppFragment.openContentItem(fragment, list.get(3));
							params.clear();
							params.put("EntryName", list.get(3).getName());
							CommonUtils.trackEventWithParams("category_stat_count", "key_app_entry_btn", params);
						});
					}
				} else if (holder.getViewType() == 6) { // dynamic inflate views
					// Dynamic rows are rebuilt from scratch on every bind, since a recycled holder
					// may have shown a different section.
					buildDynamicViews(6, (RelativeLayout) holder.itemView, content, position);
				} else if (holder.getViewType() == 5) {  // dynamic inflate grid views
					buildDynamicViews(5, (RelativeLayout) holder.itemView, content, position);
				} else {
					// Types 1 to 4 bind only when the section has items; with none, the inflated
					// views keep their previous content. The section title gets the same
					// placeholder icon choice as in buildDynamicViews.
					if (content.getItemCount() > 0) {
						((TextView) holder.findOptionalView(R.id.area_name)).setText(content.getContentName());

						((TextView) holder.findOptionalView(R.id.area_name)).setCompoundDrawablesWithIntrinsicBounds(HulkAppFragment.placeholderDrawables[(position == 0 ? position : position - 1 ) % 4], 0, 0, 0);

						// Both branches set visibility because holders are reused: without the
						// GONE branch a section lacking more items could show a stale More link
						// from another section.
						if (content.hasMore()) {
							((TextView) holder.findOptionalView(R.id.more_app)).setVisibility(View.VISIBLE);
							((TextView) holder.findOptionalView(R.id.more_app)).setOnClickListener(v ->
									AppMoreListActivity.launch(fragment.getActivity(), content.getContentId(),
											content.getContentType(), content.getContentName()));
						} else {
							((TextView) holder.findOptionalView(R.id.more_app)).setVisibility(View.GONE);
						}

						// update the app item card
						AppResItem appResItem = (AppResItem) content.getItemList().get(0);
						// The first card is always bound; items are cast to AppResItem, and
						// tapping a card posts an OpenAppDetailEvent on the default EventBus
						// instead of opening the item directly.
						CommonUtils.loadDefaultImage(context,appResItem.getThumbnailUrl(), ((ImageView) holder
								.findOptionalView(R.id.first_iv)));
						((ImageView) holder.findOptionalView(R.id.first_iv)).setOnClickListener(v ->
								EventBus.getDefault().post(new OpenAppDetailEvent(appResItem, context)));
						((TextView) holder.findOptionalView(R.id.first_title)).setText(appResItem.getName());
						((RatingBar) holder.findOptionalView(R.id.first_rating_bar)).setRating((float)appResItem.getRating());
						// The price text and its look come from the fragment's shared helper,
						// which the dynamic rows use too.
						HulkAppFragment.bindPriceLabel(((TextView) holder.findOptionalView(R.id.first_app_price)), appResItem);

						// The nested checks fill cards cumulatively: type 2 binds cards one and
						// two, type 3 the first three, type 4 all four, so the item list must hold
						// at least as many entries as the type number.
						if (holder.getViewType() >= 2) {
							AppResItem secondItem = (AppResItem) content.getItemList().get(1);
							CommonUtils.loadDefaultImage(context, secondItem.getThumbnailUrl(), ((ImageView) holder
									.findOptionalView(R.id.second_iv)));
							((ImageView) holder.findOptionalView(R.id.second_iv)).setOnClickListener(v ->
									EventBus.getDefault().post(new OpenAppDetailEvent(secondItem, context)));
							((TextView) holder.findOptionalView(R.id.second_title)).setText(secondItem.getName());
							((RatingBar) holder.findOptionalView(R.id.second_rating_bar)).setRating((float)secondItem.getRating());
							HulkAppFragment.bindPriceLabel(((TextView) holder.findOptionalView(R.id.second_app_price)), secondItem);

							if (holder.getViewType() >= 3) {
								AppResItem thirdItem = (AppResItem) content.getItemList().get(2);
								CommonUtils.loadDefaultImage(context, thirdItem.getThumbnailUrl(), ((ImageView) holder
										.findOptionalView(R.id.third_iv)));
								((ImageView) holder.findOptionalView(R.id.third_iv)).setOnClickListener(v ->
										EventBus.getDefault().post(new OpenAppDetailEvent(thirdItem, context)));
								((TextView) holder.findOptionalView(R.id.third_title)).setText(thirdItem.getName());
								((RatingBar) holder.findOptionalView(R.id.third_rating_bar)).setRating((float)thirdItem.getRating());
								HulkAppFragment.bindPriceLabel(((TextView) holder.findOptionalView(R.id.third_app_price)), thirdItem);

								// Equality suffices here because 4 is the largest card count among
								// these layouts.
								if (holder.getViewType() == 4) {
									AppResItem forthItem = (AppResItem) content.getItemList().get(3);
									CommonUtils.loadDefaultImage(context, forthItem.getThumbnailUrl(), ((ImageView) holder
											.findOptionalView(R.id.forth_iv)));
									((ImageView) holder.findOptionalView(R.id.forth_iv)).setOnClickListener(v ->
											EventBus.getDefault().post(new OpenAppDetailEvent(forthItem, context)));
									((TextView) holder.findOptionalView(R.id.forth_title)).setText(forthItem.getName());
									((RatingBar) holder.findOptionalView(R.id.forth_rating_bar)).setRating((float)forthItem.getRating());
									HulkAppFragment.bindPriceLabel(((TextView) holder.findOptionalView(R.id.forth_app_price)), forthItem);
								}
							}
						}
					}
				}
		}
	}

	@Override
	public final void prepareViewHolder(BaseRecyclerViewHolder holder){
	}

	/**
	 * Records a tap on a dynamic-row card under category_stat_count, naming the section it came
	 * from.
	 */
	private static void reportItemClick(AppMainList2DContent contentItem) {
		// Content type 2 is logged as an operation list item keyed OperationName; every other type
		// is logged as a content list item keyed ContentName.
		if (contentItem.getContentType() == 2) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("OperationName", contentItem.getContentName());
			CommonUtils.trackEventWithParams("category_stat_count",
					"key_app_operation_list_item", params);
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("ContentName", contentItem.getContentName());
			CommonUtils.trackEventWithParams("category_stat_count",
					"key_app_content_list_item", params);
		}
	}

	/**
	 * Fills an empty RelativeLayout with a section title, one card per item, an optional More
	 * button and, on the last row, a bottom spacer; viewId picks the placement rule (6 pairs
	 * cards, 5 follows each item's layout). Every child is positioned by RelativeLayout rules that
	 * refer to earlier children's ids.
	 */
	private void buildDynamicViews(int viewId, RelativeLayout layout,
			AppMainList2DContent content, int position) {
		// Starts a timing entry labelled with the row type; endTrace at the bottom closes it.
		final int logId = Logger2
				.startTiming(HulkAppFragment.TAG + " dynamicInflateViews, viewType=" + viewId);
		// Ids start at 2 because the title takes id 1; each child takes the next id so rules such
		// as BELOW and RIGHT_OF can name views added earlier. Ids only need to be unique among
		// this layout's children, so numbering restarts each call.
		int itemId = 2;
		// The holder is recycled, so old children must go first; otherwise a rebuilt section would
		// be stacked onto the previous one.
		layout.removeAllViews();
		int sideOffset = CommonUtils.dpToPx(context, 8);
		// Usable width is the screen width minus the 10dp side padding set in
		// createDataViewHolder; e.g. a 1080px screen at density 3 gives 1080 - 30 - 30 = 1020px.
		int screenWidth = ScreenInfo.getScreenWidth()
				- layout.getPaddingLeft() - layout.getPaddingRight();
		int bigImgHeight = 0;
		int smallImgHeight = 0;
		int bigImgWidth = screenWidth;
		// Two small cards plus the gap fill the width: with 1020px and an 8dp gap of 24px, each
		// small card is (1020 - 24) / 2 = 498px wide.
		int smallImgWidth = (screenWidth - sideOffset) / 2;
		// Heights follow fixed aspect ratios: 1020 / 2.267 rounds to 450px for the full-width
		// card, and 498 / 1.456 rounds to 342px for a small one.
		bigImgHeight = Math.round(bigImgWidth / 2.267f);
		smallImgHeight = Math.round(smallImgWidth / 1.456f);

		CustomTextView itemTitle = new CustomTextView(context);
		itemTitle.setSingleLine(true);
		itemTitle.setText(content.getContentName());
		itemTitle.setGravity(Gravity.LEFT);
		itemTitle.setTextColor(fragment.getResources().getColor(R.color.white));
		itemTitle.getPaint().setFakeBoldText(true);
		itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,fragment.getResources()
				.getDimensionPixelSize(R.dimen.text_size_42));
		itemTitle.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 5f));

		// The icon index is (position, or position - 1 when above zero) modulo 4: positions 0 and
		// 1 both use entry 0, 2 uses 1, 4 uses 3, and 5 wraps back to 0.
		itemTitle.setCompoundDrawablesWithIntrinsicBounds(HulkAppFragment.placeholderDrawables[(position == 0 ? position : position - 1 ) % 4], 0, 0, 0);
		LayoutParams itemTitleParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Id 1 lets the first card hang BELOW the title through aboveView.
		itemTitle.setId(1);

		itemTitleParams.setMargins(0, CommonUtils.dpToPx(context, 40), 0,
				CommonUtils.dpToPx(context, 8));
		// The title sits at the top-left corner with 40dp above it and 8dp between it and the
		// first card.
		itemTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		itemTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.addView(itemTitle, itemTitleParams);

		// Tracks the lowest view placed so far; each new left card and the More button attach
		// BELOW it, so it must be updated after each card.
		View aboveView = itemTitle;

		if (viewId == 6 ) { // an odd count puts the first item full width, the rest go two per row
			// Holds the previous card's view, which a right-hand card aligns beside.
			CustomImageView imageLeft = null;
			for (int i = 0; i < content.getItemList().size(); i++) {
				AppResItem appResItem = (AppResItem) content.getItemList().get(i);

				// With an odd count the first item takes the full width and the rest pair up; e.g.
				// 5 items give one wide card then rows of items 1 and 2, then 3 and 4, while 4
				// items give two rows of pairs.
				if(content.getItemList().size() % 2 != 0 && i == 0){
					CustomImageView image = new CustomImageView(context);
					image.setId(itemId++);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					CommonUtils.loadDefaultImage(context, appResItem.getThumbnailUrl(), image);
					LayoutParams params = new LayoutParams(bigImgWidth,
							bigImgHeight);
					params.setMargins(0, CommonUtils.dpToPx(context, 12f), 0,  CommonUtils.dpToPx(context, 12f));
					params.addRule(RelativeLayout.BELOW, aboveView.getId());
					layout.addView(image, params);

					// The mask is added after the image with the same bounds on all four sides, so
					// it draws on top; the click listener therefore goes on the mask, the view
					// that covers the image.
					CustomImageView maskImage = new CustomImageView(context);
					maskImage.setId(itemId++);
					maskImage.setScaleType(ScaleType.FIT_XY);
					maskImage.setImageResource(R.drawable.mask_big);
					LayoutParams maskParams = new LayoutParams(bigImgWidth,
							bigImgHeight);
					maskParams.addRule(RelativeLayout.ALIGN_LEFT, image.getId());
					maskParams.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
					maskParams.addRule(RelativeLayout.ALIGN_TOP, image.getId());
					maskParams.addRule(RelativeLayout.ALIGN_BOTTOM, image.getId());
					layout.addView(maskImage, maskParams);

					// The StarRatingBar style is applied through a ContextThemeWrapper; as an
					// indicator the bar only shows the rating and cannot be changed by touch.
					RatingBar ratingBar = new RatingBar(new ContextThemeWrapper(
							context, R.style.StarRatingBar), null, 0);
					ratingBar.setId(itemId++);
					ratingBar.setNumStars(5);
					ratingBar.setRating((float) appResItem.getRating());
					ratingBar.setIsIndicator(true);
					RelativeLayout.LayoutParams starParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							CommonUtils.dpToPx(context, 12f));
					// The stars sit inside the wide card, 8dp in from its bottom-left corner.
					starParams.setMargins(CommonUtils.dpToPx(context, 8f), 0, 0,
							CommonUtils.dpToPx(context, 8f));
					starParams.addRule(RelativeLayout.ALIGN_LEFT,
							maskImage.getId());
					starParams.addRule(RelativeLayout.ALIGN_BOTTOM,
							maskImage.getId());
					layout.addView(ratingBar, starParams);

					CustomTextView appTitle = new CustomTextView(context);
					appTitle.setId(itemId++);
					appTitle.setMaxWidth(CommonUtils.dpToPx(context, 280f));
					appTitle.setPadding(CommonUtils.dpToPx(context, 10), 0, CommonUtils.dpToPx(context,
							10), CommonUtils.dpToPx(context, 7));
					appTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							fragment.getResources().getDimensionPixelSize(
									R.dimen.text_size_40));
					appTitle.setSingleLine(true);
					appTitle.setEllipsize(TruncateAt.END);
					appTitle.setText(appResItem.getName());
					appTitle.setGravity(Gravity.LEFT | Gravity.BOTTOM);
					appTitle.setTextColor(fragment.getResources().getColor(
							R.color.white_60_transparent));
					RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					txtParams.addRule(RelativeLayout.ALIGN_LEFT,
							maskImage.getId());
					// The name is stacked directly above the stars, both drawn over the bottom of
					// the card.
					txtParams.addRule(RelativeLayout.ABOVE, ratingBar.getId());
					layout.addView(appTitle, txtParams);

					CustomTextView appSize = new CustomTextView(context);
					appSize.setId(itemId++);
					appSize.setPadding(CommonUtils.dpToPx(context, 5), CommonUtils.dpToPx(context, 5),
							CommonUtils.dpToPx(context, 5), CommonUtils.dpToPx(context, 5));
					appSize.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							fragment.getResources().getDimensionPixelSize(
									R.dimen.text_size_32));
					appSize.setSingleLine(true);
					appSize.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					appSize.setTextColor(fragment.getResources().getColor(
							R.color.white_60_transparent));
					// Filled by the fragment's price helper and pinned 8dp in from the card's
					// bottom-right corner.
					HulkAppFragment.bindPriceLabel(appSize, appResItem);
					RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					sizeParams.addRule(RelativeLayout.ALIGN_BOTTOM,
							maskImage.getId());
					sizeParams.addRule(RelativeLayout.ALIGN_RIGHT,
							maskImage.getId());
					sizeParams.setMargins(0, 0, CommonUtils.dpToPx(context, 8f),
							CommonUtils.dpToPx(context, 8f));
					appSize.setCompoundDrawablePadding(CommonUtils.dpToPx(
							context, 5f));
					layout.addView(appSize, sizeParams);
					maskImage.setOnClickListener(v -> {
						HulkAppFragment.openContentItem(fragment, appResItem);
						reportItemClick(content);
					});

					// The next row attaches below the stars, which sit inside the bottom of the
					// wide card; imageLeft is set too, though the card after a wide one always
					// starts a new row.
					aboveView = ratingBar;
					imageLeft = maskImage;
				} else{
					CustomImageView image = new CustomImageView(context);
					image.setId(itemId++);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					CommonUtils.loadDefaultImage(context, appResItem.getThumbnailUrl(), image);
					LayoutParams params = new LayoutParams(smallImgWidth,
							smallImgHeight);
					// Counting from the end keeps pairs aligned: with 5 items, i = 1 gives 4
					// (even, new row at left), i = 2 gives 3 (odd, right of item 1), i = 3 gives 2
					// (left), i = 4 gives 1 (right).
					if ((content.getItemList().size() - i) % 2 == 0) {
						params.setMargins(0, CommonUtils.dpToPx(context, 12f),0, 0);
						params.addRule(RelativeLayout.BELOW, aboveView.getId());
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					} else
					{
						// A right-hand card takes an 8dp gap and copies the left card's top and
						// bottom, so it needs no top margin of its own.
						params.setMargins(sideOffset, 0, 0, 0);
						params.addRule(RelativeLayout.ALIGN_TOP,
								imageLeft.getId());
						params.addRule(RelativeLayout.ALIGN_BOTTOM,
								imageLeft.getId());
						params.addRule(RelativeLayout.RIGHT_OF,
								imageLeft.getId());
					}
					layout.addView(image, params);

					CustomTextView appTitle = new CustomTextView(context);
					appTitle.setId(itemId++);
					appTitle.setText(appResItem.getName());
					appTitle.setSingleLine(true);
					appTitle.setEllipsize(TruncateAt.END);
					appTitle.setTextColor(fragment.getResources().getColor(
							R.color.white_60_transparent));
					appTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							fragment.getResources().getDimensionPixelSize(
									R.dimen.text_size_35));
					RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					txtParams.setMargins(0, CommonUtils.dpToPx(context, 10), 0, 0);
					txtParams.addRule(RelativeLayout.ALIGN_LEFT, image.getId());
					// Under each small card come its name and then its stars, both aligned to the
					// card's left edge.
					txtParams.addRule(RelativeLayout.BELOW, image.getId());
					layout.addView(appTitle, txtParams);

					RatingBar ratingBar = new RatingBar(new ContextThemeWrapper(
							context, R.style.StarRatingBar), null, 0);
					ratingBar.setId(itemId++);
					ratingBar.setNumStars(5);
					ratingBar.setRating((float) appResItem.getRating());
					ratingBar.setIsIndicator(true);
					RelativeLayout.LayoutParams starParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							CommonUtils.dpToPx(context, 12f));
					starParams.setMargins(0, CommonUtils.dpToPx(context, 6.66f),
							0, 0);
					starParams.addRule(RelativeLayout.BELOW, appTitle.getId());
					starParams.addRule(RelativeLayout.ALIGN_LEFT,
							appTitle.getId());
					layout.addView(ratingBar, starParams);

					CustomTextView appSize = new CustomTextView(context);
					appSize.setId(itemId++);
					appSize.setPadding(CommonUtils.dpToPx(context, 3),
							CommonUtils.dpToPx(context, 3),
							CommonUtils.dpToPx(context, 3),
							CommonUtils.dpToPx(context, 3));
					appSize.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							fragment.getResources().getDimensionPixelSize(
									R.dimen.text_size_32));
					appSize.setSingleLine(true);
					appSize.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					appSize.setTextColor(fragment.getResources().getColor(
							R.color.white_60_transparent));
					HulkAppFragment.bindPriceLabel(appSize, appResItem);
					RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					sizeParams.addRule(RelativeLayout.ALIGN_BOTTOM,
							image.getId());
					sizeParams.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
					sizeParams.setMargins(0, 0, CommonUtils.dpToPx(context, 5f),
							CommonUtils.dpToPx(context, 5f));
					appSize.setCompoundDrawablePadding(CommonUtils.dpToPx(
							context, 5f));
					layout.addView(appSize, sizeParams);
					image.setOnClickListener(v -> {
						HulkAppFragment.openContentItem(fragment, appResItem);
						reportItemClick(content);
					});

					// Updated after every small card; only a following right-hand card reads it,
					// and that card is always the left card's neighbour.
					imageLeft = image;
					// The next new row hangs below the most recently placed stars, whichever
					// column they belong to.
					aboveView = ratingBar;
				}
			}
		} else if (viewId == 5) { // laid out by each item's layout width and row
			// The same two trackers as in the paired grid, plus the previous item, whose layout
			// decides whether a small card starts a new row.
			CustomImageView imageLeft = null;
			AppResItem prevAppResItem =  null;
			for (int i = 0; i < content.getItemList().size(); i++) {
				AppResItem appResItem = (AppResItem) content.getItemList().get(i);
				 // The previous item is read before the null check below, so a null entry at i - 1
				 // counts as no previous item and the next small card starts a new row.
				 if(i > 0){
					 prevAppResItem = (AppResItem)content.getItemList().get(i-1);
				 }

				// Null items are skipped without taking an id or moving the trackers.
				if(appResItem == null){
					continue;
				}
				// A layout width above 1 means a full-width card; any other width gives a
				// half-width card.
				if(appResItem.getLayout().getW() > 1){
					CustomImageView image = new CustomImageView(context);
					image.setId(itemId++);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					CommonUtils.loadDefaultImage(context, appResItem.getThumbnailUrl(), image);
					LayoutParams params = new LayoutParams(bigImgWidth,
							bigImgHeight);
					// Unlike the paired grid's wide card, only a 12dp top margin is set here.
					params.setMargins(0, CommonUtils.dpToPx(context, 12f), 0, 0);
					params.addRule(RelativeLayout.BELOW, aboveView.getId());
					layout.addView(image, params);

					CustomImageView maskImage = new CustomImageView(context);
					maskImage.setId(itemId++);
					maskImage.setScaleType(ScaleType.FIT_XY);
					maskImage.setImageResource(R.drawable.mask_big);
					LayoutParams maskParams = new LayoutParams(bigImgWidth,
							bigImgHeight);
					maskParams.addRule(RelativeLayout.ALIGN_LEFT, image.getId());
					maskParams.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
					maskParams.addRule(RelativeLayout.ALIGN_TOP, image.getId());
					maskParams.addRule(RelativeLayout.ALIGN_BOTTOM, image.getId());
					layout.addView(maskImage, maskParams);

					RatingBar ratingBar = new RatingBar(new ContextThemeWrapper(
							context, R.style.StarRatingBar), null, 0);
					ratingBar.setId(itemId++);
					ratingBar.setNumStars(5);
					ratingBar.setRating((float) appResItem.getRating());
					ratingBar.setIsIndicator(true);
					RelativeLayout.LayoutParams starParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,	CommonUtils.dpToPx(context, 12f));
					starParams.setMargins(CommonUtils.dpToPx(context, 8f), 0, 0,
							CommonUtils.dpToPx(context, 8f));
					starParams.addRule(RelativeLayout.ALIGN_LEFT,	maskImage.getId());
					starParams.addRule(RelativeLayout.ALIGN_BOTTOM,	maskImage.getId());
					layout.addView(ratingBar, starParams);

					CustomTextView appTitle = new CustomTextView(context);
					appTitle.setId(itemId++);
					appTitle.setMaxWidth(CommonUtils.dpToPx(context, 280f));
					appTitle.setPadding(CommonUtils.dpToPx(context, 10), 0, CommonUtils.dpToPx(context,
							10), CommonUtils.dpToPx(context, 7));
					appTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							fragment.getResources().getDimensionPixelSize(R.dimen.text_size_40));
					appTitle.setSingleLine(true);
					appTitle.setEllipsize(TruncateAt.END);
					appTitle.setText(appResItem.getName());
					appTitle.setGravity(Gravity.LEFT | Gravity.BOTTOM);
					appTitle.setTextColor(fragment.getResources().getColor(R.color.white_60_transparent));
					RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					txtParams.setMargins(0, CommonUtils.dpToPx(context, 10f), 0, 0);
					// With no horizontal rule the name sits at the layout's left edge, which is
					// also the full-width card's left edge.
					txtParams.addRule(RelativeLayout.ABOVE, ratingBar.getId());
					layout.addView(appTitle, txtParams);

					CustomTextView appSize = new CustomTextView(context);
					appSize.setId(itemId++);
					appSize.setPadding(CommonUtils.dpToPx(context, 5), CommonUtils.dpToPx(context, 5), CommonUtils.dpToPx(context, 5), CommonUtils.dpToPx(context, 5));
					appSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(R.dimen.text_size_32));
					appSize.setSingleLine(true);
					appSize.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					appSize.setTextColor(fragment.getResources().getColor(
							R.color.white_60_transparent));
					HulkAppFragment.bindPriceLabel(appSize, appResItem);
					RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					sizeParams.addRule(RelativeLayout.ALIGN_BOTTOM, maskImage.getId());
					sizeParams.addRule(RelativeLayout.ALIGN_RIGHT, maskImage.getId());
					sizeParams.setMargins(0, 0, CommonUtils.dpToPx(context, 8f), CommonUtils.dpToPx(context, 8f));
					appSize.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 5f));
					layout.addView(appSize, sizeParams);
					maskImage.setOnClickListener(v -> {
						HulkAppFragment.openContentItem(fragment, appResItem);
						reportItemClick(content);
					});

					aboveView = ratingBar;
					imageLeft = maskImage;
				} else {
					CustomImageView image = new CustomImageView(context);
					image.setId(itemId++);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					CommonUtils.loadDefaultImage(context, appResItem.getThumbnailUrl(), image);
					LayoutParams params = new LayoutParams(smallImgWidth,
							smallImgHeight);
					params.setMargins(0, CommonUtils.dpToPx(context, 12f), 0, 0);
					// A small card starts a new row after a wide card, with no previous item, or
					// when its row differs from the previous one; e.g. layouts (w 2, y 0), (w 1, y
					// 1), (w 1, y 1), (w 1, y 2) give a wide card, a left card, a right card
					// beside it, then a new left row.
					if (prevAppResItem == null || prevAppResItem.getLayout().getW() > 1) {
						params.addRule(RelativeLayout.BELOW, aboveView.getId());
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					}else {
						if(prevAppResItem.getLayout().getY() == appResItem.getLayout().getY()) {
							// Replaces the 12dp top margin set above, since a card beside its
							// neighbour takes its vertical position from that neighbour.
							params.setMargins(sideOffset, 0, 0, 0);
							params.addRule(RelativeLayout.ALIGN_TOP, imageLeft.getId());
							params.addRule(RelativeLayout.ALIGN_BOTTOM, imageLeft.getId());
							params.addRule(RelativeLayout.RIGHT_OF, imageLeft.getId());
						} else {
							params.addRule(RelativeLayout.BELOW, aboveView.getId());
							params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						}
					}
					layout.addView(image, params);

					CustomTextView appTitle = new CustomTextView(context);
					appTitle.setId(itemId++);
					appTitle.setText(appResItem.getName());
					appTitle.setPadding(CommonUtils.dpToPx(context, 2f), 0, 0, 0);
					appTitle.setSingleLine(true);
					appTitle.setEllipsize(TruncateAt.END);
					appTitle.setTextColor(fragment.getResources().getColor(	R.color.white_60_transparent));
					appTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							fragment.getResources().getDimensionPixelSize(R.dimen.text_size_35));
					RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					txtParams.setMargins(0, CommonUtils.dpToPx(context, 10), 0, 0);
					txtParams.addRule(RelativeLayout.ALIGN_LEFT, image.getId());
					txtParams.addRule(RelativeLayout.BELOW, image.getId());
					layout.addView(appTitle, txtParams);

					RatingBar ratingBar = new RatingBar(new ContextThemeWrapper(context, R.style.StarRatingBar), null, 0);
					ratingBar.setId(itemId++);
					ratingBar.setNumStars(5);
					ratingBar.setRating((float) appResItem.getRating());
					ratingBar.setIsIndicator(true);
					RelativeLayout.LayoutParams starParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							CommonUtils.dpToPx(context, 12f));
					starParams.setMargins(0, CommonUtils.dpToPx(context, 6.66f), 0, 0);
					starParams.addRule(RelativeLayout.BELOW, appTitle.getId());
					starParams.addRule(RelativeLayout.ALIGN_LEFT, appTitle.getId());
					layout.addView(ratingBar, starParams);

					CustomTextView appSize = new CustomTextView(context);
					appSize.setId(itemId++);
					appSize.setPadding(
							CommonUtils.dpToPx(context, 3),
							CommonUtils.dpToPx(context, 3),
							CommonUtils.dpToPx(context, 3),
							CommonUtils.dpToPx(context, 3));
					appSize.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							fragment.getResources().getDimensionPixelSize(R.dimen.text_size_32));
					appSize.setSingleLine(true);
					appSize.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					appSize.setTextColor(fragment.getResources().getColor(
							R.color.white_60_transparent));
					HulkAppFragment.bindPriceLabel(appSize, appResItem);
					RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					sizeParams.addRule(RelativeLayout.ALIGN_BOTTOM,	image.getId());
					sizeParams.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
					sizeParams.setMargins(0, 0, CommonUtils.dpToPx(context, 5f), CommonUtils.dpToPx(context, 5f));
					appSize.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 5f));
					layout.addView(appSize, sizeParams);
					image.setOnClickListener(v -> {
						HulkAppFragment.openContentItem(fragment, appResItem);
						reportItemClick(content);
					});

					imageLeft = image;
					aboveView = ratingBar;
				}
			}
		}

		// Sections with more content get a full-width button below the last card that opens the
		// full list.
		if(content.hasMore()){
			CustomTextView moreTV = new CustomTextView(context);
			moreTV.setId(itemId++);
			// The label is the localized more string followed directly by the section name.
			moreTV.setText(fragment.getString(R.string.more) + content.getContentName());
			moreTV.setSingleLine(true);
			moreTV.setGravity(Gravity.CENTER);
			moreTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(R.dimen.text_size_35));
			moreTV.setTextColor(fragment.getResources().getColor(R.color.more_btn_tv));
			moreTV.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 6));
			moreTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more_button_arrow, 0);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// The text and its arrow are centred inside the button's background layout.
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);

			RelativeLayout moreLayout = new RelativeLayout(context);
			moreLayout.setId(itemId ++);
			moreLayout.setBackgroundResource(R.drawable.more_btn_bg);
			// Opens the full list for this section, then records the tap keyed by the section name
			// under category_stat_count.
			moreLayout.setOnClickListener(v -> {
				AppMoreListActivity.launch(fragment.getActivity(), content.getContentId(),
						content.getContentType(), content.getContentName());
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("ContentName", content.getContentName());
				CommonUtils.trackEventWithParams("category_stat_count", "key_app_more_btn", params);
			});
			LayoutParams pp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			pp.setMargins(0, CommonUtils.dpToPx(context, 20), 0, 0);
			// Attaching below aboveView puts the button 20dp under the last card's stars, or under
			// the title when there are no cards.
			pp.addRule(RelativeLayout.BELOW, aboveView.getId());
			moreLayout.addView(moreTV, lp);

			layout.addView(moreLayout, pp);
			// The button becomes the lowest view so the spacer on the last row goes below it.
			aboveView = moreLayout;
		}

		// Only the final row adds a 30dp empty view, leaving space under the last section at the
		// end of the list.
		if (position == getDataCount() - 1) { // last row
			CustomTextView emptyTV = new CustomTextView(context);
			LayoutParams lp = new LayoutParams(
					LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(context, 30));
			lp.addRule(RelativeLayout.BELOW, aboveView.getId());
			layout.addView(emptyTV, lp);
		}
		// Closes the timing entry begun at the top of this method.
		Logger2.endTrace(logId);
	}
}
