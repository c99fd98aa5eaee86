/*
 * Builds the rows of a vertical video home list from VideoMainList2DContent entries: a banner
 * carousel, a row of four entry icons, fixed layouts holding one to four videos, and section rows
 * whose tiles are laid out in code. setContentList swaps the list and calls the base adapter's
 * refreshView. getDataViewType maps each entry to a view type, createDataViewHolder makes an
 * inflated or empty RelativeLayout holder for that type, and bindDataViewHolder fills it. Section
 * rows of types 5, 6 and 8 are rebuilt child by child in inflateRowViews on every bind, chaining
 * RelativeLayout rules through view ids that count up from 1. Clicks open items through
 * HulkVideoFragment.openContentItem or the detail, more-list and all-zones activities, and send
 * tracking events through CommonUtils.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.carousel.CarouselView;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshListViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.config.ScreenDimens;
import com.mi.dlabs.vr.vrbiz.data.ContentItem;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.data.ZoneResItem;
import com.mi.dlabs.vr.vrbiz.ui.activity.AllZonesActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.CustomImageView;
import com.mi.dlabs.vr.vrbiz.ui.view.CustomTextView;
import com.mi.dlabs.vr.vrbiz.video.activity.VideoDetailInfoActivity;
import com.mi.dlabs.vr.vrbiz.video.activity.VideoMoreListActivity;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the owning fragment to reach its activity, resources and carousel field; the context used
 * for new views and image loads is the one handed to the base adapter in the constructor.
 */
final class VideoListAdapter extends SwipeRefreshListViewAdapter {
	/**
	 * Entries shown, one per row; setContentList can make this null, and getDataCount and
	 * getDataViewType treat null as an empty list.
	 */
	private List<VideoMainList2DContent>	contentList	= new ArrayList<VideoMainList2DContent>();
	/**
	 * Owning fragment: supplies the activity for inflating and starting screens, the resources for
	 * colors, sizes and drawables, and receives the carousel of a new banner holder.
	 */
	HulkVideoFragment				fragment;

	public VideoListAdapter(HulkVideoFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	/**
	 * Keeps the given list by reference, with no copy made here, and then calls the base adapter's
	 * refreshView, so the caller's list and this adapter's list are the same object afterwards.
	 */
	public final void setContentList(List<VideoMainList2DContent> contentList) {
		this.contentList = contentList;
		refreshView();
	}

	@Override
	public final int getDataCount() {
		// A null list counts as zero rows.
		return this.contentList != null ? this.contentList.size() : 0;
	}

	/**
	 * The order of checks decides overlaps: an entry flagged as a banner is type 0 even if it is
	 * also an entry icon or an all-zone entry, and an entry icon wins over all-zone. Entries with
	 * both columns and rows above zero get type 5, which places tiles by each item's layout data;
	 * every other entry, and a null list, gets type 6. For example, columns 2 and rows 0 gives 6,
	 * columns 2 and rows 3 gives 5.
	 */
	@Override
	public final int getDataViewType(int position) {
		if (contentList != null) {
			VideoMainList2DContent currentData = contentList.get(position);
			if (currentData.isBanner()) {
				return 0;
			} else if (currentData.isEntryIcon()) {
				return 7;
			} else if (currentData.isALLZone()) {
				return 8;
			} else if (currentData.getColumns() > 0 && currentData.getRows() > 0) {
				return 5;
			} else {
				return 6;
			}

		}
		return 6;
	}

	/**
	 * Types 0 to 4 and 7 inflate a fixed layout; types 5, 6 and 8 get an empty RelativeLayout that
	 * inflateRowViews fills at bind time. An unknown type returns a null holder. Each holder
	 * records its type with setItemType, and bindDataViewHolder branches only on that recorded
	 * type.
	 */
	@Override
	public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent,int viewType) {
		BaseRecyclerViewHolder holder = null;
		switch (viewType) {
		case 0:
			holder = new BaseRecyclerViewHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.carousel_header_view, parent, false));
			holder.setItemType(0);
			// The fragment keeps the carousel of the most recently created banner holder; a later
			// banner holder replaces it.
			fragment.carousel = (CarouselView) holder.findOptionalView(R.id.carousel_view);
			break;
		case 1:
			holder = new BaseRecyclerViewHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.video_list_item_one_view, parent, false));
			holder.setItemType(1);
			break;
		case 2:
			holder = new BaseRecyclerViewHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.video_list_item_two_view, parent, false));
			holder.setItemType(2);
			break;
		case 3:
			holder = new BaseRecyclerViewHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.video_list_item_three_view, parent, false));
			holder.setItemType(3);
			break;
		case 4:
			holder = new BaseRecyclerViewHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.video_list_item_four_view, parent, false));
			holder.setItemType(4);
			break;
		// Types 5 and 6 share one empty container; which placement rules apply is decided at bind
		// time from the recorded item type, so 5 and 6 stay distinct through
		// setItemType(viewType).
		case 5:
		case 6:
			
			// 创建一层layout
			RelativeLayout xlayout = new RelativeLayout(context);
			
			// These 10 dp side paddings are read back in inflateRowViews to compute tile widths,
			// so changing them changes every tile's width and height.
			xlayout.setPadding(CommonUtils.dpToPx(context, 10), 0, CommonUtils.dpToPx(context,10), 0);
			
			// Full width of the list; the height follows whatever children inflateRowViews adds.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			xlayout.setLayoutParams(lp);
			holder = new BaseRecyclerViewHolder(xlayout);
			holder.setItemType(viewType);

			break;
			
		// Fixed layout with four icon slots, filled in bindDataViewHolder only when the entry has
		// at least four items.
		case 7:
			holder = new BaseRecyclerViewHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.video_entry_icon_four_view, parent, false));
			holder.setItemType(7);
			break;
		case 8:	
			// 创建Zone一层layout
			RelativeLayout zlayout = new RelativeLayout(context);	
			// Same container and same 10 dp side paddings as types 5 and 6, which inflateRowViews
			// relies on for its width math.
			zlayout.setPadding(CommonUtils.dpToPx(context, 10), 0, CommonUtils.dpToPx(context,10), 0);
			ViewGroup.LayoutParams zlp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			zlayout.setLayoutParams(zlp);
			holder = new BaseRecyclerViewHolder(zlayout);
			holder.setItemType(viewType);
			break;
		default:
			break;
		}
		return holder;
	}

	/**
	 * No per-holder setup is needed: views are made in createDataViewHolder and filled in
	 * bindDataViewHolder.
	 */
	@Override
	public final void prepareViewHolder(BaseRecyclerViewHolder holder) {
	}

	/**
	 * position indexes contentList directly, so it must be below getDataCount. The row view is
	 * tagged with its entry, position and holder before anything else, so the tags are set even
	 * when the entry is null, in which case the views are left untouched. Type 7 needs four items,
	 * types 1 to 4 read as many VideoResItem items as their type number, and types 5, 6 and 8 are
	 * rebuilt by inflateRowViews.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void bindDataViewHolder(BaseRecyclerViewHolder holder,int position) {
		VideoMainList2DContent content = this.contentList.get(position);
		
		// Tags let code that only has the row view recover its entry, position and holder.
		holder.itemView.setTag(R.id.tag_item_data, content);
		holder.itemView.setTag(R.id.tag_item_position, position);
		holder.itemView.setTag(R.id.tag_view_holder, holder);
		
		// 填充数据
		if (content != null) {
			if (holder.getItemType() == 0) {
				CarouselView carousel = (CarouselView) holder.findOptionalView(R.id.carousel_view);
				// A new BannerCarouselAdapter built from the entry's item list is set on every
				// bind of the banner.
				carousel.setAdapter(new BannerCarouselAdapter(fragment, content.getItemList()));
			} else if (holder.getItemType() == 7) {
				List<ContentItem> dataList = content.getItemList();

				// Only lists with four or more items fill the icons, and only the first four are
				// shown; with fewer, the four slots are left as they are.
				if (dataList != null && dataList.size() >= 4) {
					// 空map，方便传递
					HashMap<String, String> extras = new HashMap<String, String>();
					// 头部四个分类ICON
					((TextView) holder.findOptionalView(R.id.first_text)).setText(dataList.get(0).getName());

					// An empty or null thumbnail URL shows the bundled default entry icon instead
					// of starting a load.
					if (!TextUtils.isEmpty(dataList.get(0).getThumbnailUrl())) {
						CommonUtils.loadCenterCrop(context, dataList.get(0).getThumbnailUrl(), (ImageView) holder.findView(R.id.first_iv));
					} else {
						((ImageView) holder.findOptionalView(R.id.first_iv)).setImageDrawable(fragment.getResources().getDrawable(R.drawable.entry_icon_default));
					}

					((ImageView) holder.findOptionalView(R.id.first_background)).setOnClickListener(v -> {
						HulkVideoFragment.openContentItem(fragment, dataList.get(0));
						// The one extras map is shared by all four listeners; clearing it before
						// each put means each event carries only the tapped entry's name under
						// EntryName.
						extras.clear();
						extras.put("EntryName", dataList.get(0).getName());
						CommonUtils.trackEventWithParams("category_stat_count", "key_video_entry_btn", extras);
					});

					((TextView) holder.findOptionalView(R.id.second_text)).setText(dataList.get(1).getName());

					// The second, third and fourth icons repeat the first icon's steps with
					// indices 1, 2 and 3, each with its own text, image and background views.
					if (!TextUtils.isEmpty(dataList.get(1).getThumbnailUrl())) {
						CommonUtils.loadCenterCrop(context, dataList.get(1).getThumbnailUrl(), (ImageView) holder.findView(R.id.second_iv));
					} else {
						((ImageView) holder.findOptionalView(R.id.second_iv)).setImageDrawable(fragment.getResources().getDrawable(R.drawable.entry_icon_default));
					}

					((ImageView) holder.findOptionalView(R.id.second_background)).setOnClickListener(v -> {
						HulkVideoFragment.openContentItem(fragment, dataList.get(1));
						extras.clear();
						extras.put("EntryName", dataList.get(1).getName());
						CommonUtils.trackEventWithParams("category_stat_count", "key_video_entry_btn", extras);
					});

					((TextView) holder.findOptionalView(R.id.third_text)).setText(dataList.get(2).getName());

					if (!TextUtils.isEmpty(dataList.get(2).getThumbnailUrl())) {
						CommonUtils.loadCenterCrop(context, dataList.get(2).getThumbnailUrl(), (ImageView) holder.findView(R.id.third_iv));
					} else {
						((ImageView) holder.findOptionalView(R.id.third_iv)).setImageDrawable(fragment.getResources().getDrawable(R.drawable.entry_icon_default));
					}

					((ImageView) holder.findOptionalView(R.id.third_background)).setOnClickListener(v -> {
						HulkVideoFragment.openContentItem(fragment, dataList.get(2));
						extras.clear();
						extras.put("EntryName", dataList.get(2).getName());
						CommonUtils.trackEventWithParams("category_stat_count", "key_video_entry_btn", extras);
					});

					((TextView) holder.findOptionalView(R.id.forth_text)).setText(dataList.get(3).getName());

					if (!TextUtils.isEmpty(dataList.get(3).getThumbnailUrl())) {
						CommonUtils.loadCenterCrop(context, dataList.get(3).getThumbnailUrl(), (ImageView) holder.findView(R.id.forth_iv));
					} else {
						((ImageView) holder.findOptionalView(R.id.forth_iv)).setImageDrawable(fragment.getResources().getDrawable(R.drawable.entry_icon_default));
					}

					((ImageView) holder.findOptionalView(R.id.forth_background)).setOnClickListener(v -> {
						HulkVideoFragment.openContentItem(fragment, dataList.get(3));
						extras.clear();
						extras.put("EntryName", dataList.get(3).getName());
						CommonUtils.trackEventWithParams("category_stat_count", "key_video_entry_btn", extras);
					});
				}
			} else if (holder.getItemType() == 8) {
				// All-zone sections are rebuilt from scratch on each bind; the holder's item view
				// is the RelativeLayout made in createDataViewHolder, so the cast holds for types
				// 5, 6 and 8.
				inflateRowViews(8, (RelativeLayout)holder.itemView,content,position);
			} else if (holder.getItemType() == 5) {
				inflateRowViews(5, (RelativeLayout)holder.itemView,content,position);
			} else if (holder.getItemType() == 6) {
				inflateRowViews(6, (RelativeLayout)holder.itemView,content,position);	
			} else {
				// 第一个视频
				VideoResItem firstItem = (VideoResItem) content.getItemList().get(0);

				// Reached only for item types 1 to 4, whose items are cast to VideoResItem. The
				// nested checks below fill one, two, three or four slots, so a type-n holder needs
				// at least n items. The first slot loads its thumbnail sized ScreenDimens.size340
				// by size150, and tapping the picture opens that video's detail screen.
				CommonUtils.loadImageSized(context, firstItem.getThumbnailUrl(), (ImageView) holder.findOptionalView(R.id.first_iv), ScreenDimens.size340, ScreenDimens.size150);

				((ImageView) holder.findOptionalView(R.id.first_iv)).setOnClickListener(v -> VideoDetailInfoActivity.start(context, firstItem));

				((TextView) holder.findOptionalView(R.id.first_duration)).setText(CommonUtils.formatDuration(firstItem.getDurationInMillisecond()));

				((TextView) holder.findOptionalView(R.id.first_title)).setText(firstItem.getName());

				// Types 2, 3 and 4 also fill the second slot at the same large size as the first.
				if (holder.getItemType() >= 2) {
					// 第二个视频
					VideoResItem secondItem = (VideoResItem) content.getItemList().get(1);

					CommonUtils.loadImageSized(context, secondItem.getThumbnailUrl(), (ImageView) holder.findOptionalView(R.id.second_iv), ScreenDimens.size340, ScreenDimens.size150);

					((ImageView) holder.findOptionalView(R.id.second_iv)).setOnClickListener(v -> VideoDetailInfoActivity.start(context, secondItem));

					((TextView) holder.findOptionalView(R.id.second_duration)).setText(CommonUtils.formatDuration(secondItem.getDurationInMillisecond()));

					((TextView) holder.findOptionalView(R.id.second_title)).setText(secondItem.getName());

					// Types 3 and 4 add a third slot, loaded at the smaller size166 by size114.
					if (holder.getItemType() >= 3) {
						// 第三个视频
						VideoResItem threeItem = (VideoResItem) content.getItemList().get(2);

						CommonUtils.loadImageSized(context, threeItem.getThumbnailUrl(), (ImageView) holder.findOptionalView(R.id.third_iv), ScreenDimens.size166, ScreenDimens.size114);

						((ImageView) holder.findOptionalView(R.id.third_iv)).setOnClickListener(v -> VideoDetailInfoActivity.start(context, threeItem));

						((TextView) holder.findOptionalView(R.id.third_duration)).setText(CommonUtils.formatDuration(threeItem.getDurationInMillisecond()));

						((TextView) holder.findOptionalView(R.id.third_title)).setText(threeItem.getName());

						// Only type 4 fills the fourth slot, at the same smaller size as the
						// third.
						if (holder.getItemType() == 4) {
							// 第四个视频
							VideoResItem forthItem = (VideoResItem) content.getItemList().get(3);

							CommonUtils.loadImageSized(context, forthItem.getThumbnailUrl(), (ImageView) holder.findOptionalView(R.id.forth_iv), ScreenDimens.size166, ScreenDimens.size114);

							((ImageView) holder.findOptionalView(R.id.forth_iv)).setOnClickListener(v -> VideoDetailInfoActivity.start(context, forthItem));

							((TextView) holder.findOptionalView(R.id.forth_duration)).setText(CommonUtils.formatDuration(forthItem.getDurationInMillisecond()));

							((TextView) holder.findOptionalView(R.id.forth_title)).setText(forthItem.getName());
						}
					}
				}
			}
		}
	}

	/**
	 * Sends one tracking event per tile click in rows of types 5 and 6: content type 2 is reported
	 * as an operation list item with the section name under OperationName, and any other type as a
	 * content list item with the section name under ContentName.
	 */
	private static void reportContentClick(VideoMainList2DContent data) {
		if (data.getContentType() == 2) {
			HashMap<String, String> extras = new HashMap<String, String>();
			extras.put("OperationName", data.getContentName());
			CommonUtils.trackEventWithParams("category_stat_count","key_video_operation_list_item", extras);
		} else {
			HashMap<String, String> extras = new HashMap<String, String>();
			extras.put("ContentName", data.getContentName());
			CommonUtils.trackEventWithParams("category_stat_count", "key_video_content_list_item", extras);
		}
	}
	
	/**
	 * Builds a section's header, tiles, optional more button and optional footer spacer as
	 * children of the holder's RelativeLayout. Every child that others refer to gets an id from a
	 * counter starting at 1, and RelativeLayout rules point at those ids. lastLl holds the lowest
	 * view so far and each new row is placed BELOW it; lastIv holds the previous tile's image so a
	 * tile can sit to its right. Types 5 and 8 place small tiles by each item's layout W and Y,
	 * type 6 by list size alone.
	 */
	@SuppressWarnings("deprecation")
	private void inflateRowViews(int type, RelativeLayout layout, VideoMainList2DContent mainList, int position) {
		// The timing token started here is closed by Logger2.endTrace at the end of this method.
		int traceToken = Logger2.startTiming(HulkVideoFragment.TAG + " dynamicInflateViews, viewType=" + type);

		// 清理所有的数据，防止叠加显示
		layout.removeAllViews();

		// 得到横向长度
		int oneViewWidth = ScreenInfo.getScreenWidth() - layout.getPaddingLeft() - layout.getPaddingRight();
		
		// Gap between two small tiles in a row. Example: on a 1080 px screen where dpToPx gives 30
		// px for 10 dp and 24 px for 8 dp, the full row width is 1080 - 30 - 30 = 1020 px and each
		// small tile is (1020 - 24) / 2 = 498 px wide.
		int space=CommonUtils.dpToPx(context,8f);
		
		// Integer division drops an odd pixel, so two small tiles plus the gap can be one pixel
		// narrower than a wide tile.
		int twoViewWidth = (oneViewWidth-space)/2;
		
		// 名字
		int id = 1;

		// Section header: a bold single-line name at the top left, 40 dp below the row's top edge
		// and 8 dp above the first tile, with a placeholder icon on its left.
		CustomTextView tv_item_name = new CustomTextView(context);
		tv_item_name.setSingleLine(true);
		tv_item_name.setText(mainList.getContentName());
		tv_item_name.setGravity(Gravity.LEFT);
		tv_item_name.setTextColor(fragment.getResources().getColor(R.color.white));
		tv_item_name.getPaint().setFakeBoldText(true);

		float fontsize = fragment.getResources().getDimensionPixelSize(R.dimen.text_size_42);
		tv_item_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
		tv_item_name.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 5.0f));
		// The icon index comes from the position: positions 0 and 1 both use index 0, position 2
		// uses 1, position 4 uses 3, and position 5 wraps back to 0, so the index stays within 0
		// to 3.
		tv_item_name.setCompoundDrawablesWithIntrinsicBounds(HulkVideoFragment.placeholderDrawables[(position==0 ? position : position-1) % 4], 0, 0, 0);
		// The header takes id 1; the counter then keeps rising for each later child.
		tv_item_name.setId(id++);
		RelativeLayout.LayoutParams lp_tv_item_name = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_tv_item_name.setMargins(0, CommonUtils.dpToPx(context, 40f), 0, CommonUtils.dpToPx(context, 8f));
		lp_tv_item_name.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp_tv_item_name.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.addView(tv_item_name, lp_tv_item_name);
				
		CustomImageView  img_video_pic;
		CustomTextView tv_video_time;
		CustomTextView tv_video_name;
		CustomImageView  img_video_play;
		
		// The header is the first anchor, so the first tile row goes below it.
		View  lastLl = tv_item_name;
		
		// Type 5: an item whose layout W is above 1 becomes a full-width tile; any other item
		// becomes a half-width tile that either starts a new row or sits right of the previous
		// tile.
		if(type==5) {
			ImageView  lastIv = null;
			for (int i = 0; i < mainList.getItemList().size(); i++) {
				VideoResItem currentItem = (VideoResItem) mainList.getItemList().get(i);
				VideoResItem lastItem = null;
				
				// The previous item decides whether a small tile joins the row before it; for the
				// first item it stays null.
				if(i > 0) {
					lastItem = (VideoResItem) mainList.getItemList().get(i - 1);
				}

				if (currentItem != null) {
					// Wide tile: the picture spans the full row with height width / 2.267, e.g.
					// 1020 px wide gives round(449.93) = 450 px high, 12 dp below the lowest view
					// so far.
					if (currentItem.getLayout().getW() > 1) {

					// 创建大的视频背景
					img_video_pic = new CustomImageView(context);
					img_video_pic.setId(id++);
					img_video_pic.setScaleType(ScaleType.CENTER_CROP);
					CommonUtils.loadDefaultImage(context, currentItem.getThumbnailUrl(), img_video_pic);
					
					RelativeLayout.LayoutParams lp_iv_video = new RelativeLayout.LayoutParams(oneViewWidth,  Math.round(oneViewWidth / 2.267f));
					lp_iv_video.setMargins(0, CommonUtils.dpToPx(context, 12), 0, 0);
					lp_iv_video.addRule(RelativeLayout.BELOW, lastLl.getId());
					layout.addView(img_video_pic, lp_iv_video);
					
					// 创建大的遮罩层
					img_video_play = new CustomImageView(context);
					img_video_play.setId(id++);
					img_video_play.setScaleType(ScaleType.FIT_XY);
					img_video_play.setImageResource(R.drawable.mask_big);
					// The mask is pinned to all four edges of the picture, so it covers it
					// exactly; it was added after the picture and carries the click listener for
					// the wide tile.
					RelativeLayout.LayoutParams lp_iv_play = new RelativeLayout.LayoutParams(oneViewWidth,  Math.round(oneViewWidth / 2.267f));
					lp_iv_play.addRule(RelativeLayout.ALIGN_LEFT, img_video_pic.getId());
					lp_iv_play.addRule(RelativeLayout.ALIGN_RIGHT, img_video_pic.getId());
					lp_iv_play.addRule(RelativeLayout.ALIGN_TOP, img_video_pic.getId());
					lp_iv_play.addRule(RelativeLayout.ALIGN_BOTTOM, img_video_pic.getId());
					layout.addView(img_video_play, lp_iv_play);
					
					// 创建大的视频标题
					tv_video_name = new CustomTextView(context);
					tv_video_name.setId(id++);
					// The title is capped at 280 dp and cut with an ellipsis, sitting at the
					// mask's bottom left with 10 dp side and 8.33 dp bottom padding.
					tv_video_name.setMaxWidth(CommonUtils.dpToPx(context, 280f));
					tv_video_name.setPadding(CommonUtils.dpToPx(context, 10f), 0, CommonUtils.dpToPx(context, 10f), CommonUtils.dpToPx(context, 8.33f));
					
					float size = fragment.getResources().getDimensionPixelSize(R.dimen.text_size_40);
					tv_video_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
					tv_video_name.setSingleLine(true);
					tv_video_name.setEllipsize(TruncateAt.END);
					tv_video_name.setText(currentItem.getName());
					tv_video_name.setGravity(Gravity.BOTTOM|Gravity.LEFT);
					tv_video_name.setTextColor(fragment.getResources().getColor(R.color.white_60_transparent));
					RelativeLayout.LayoutParams lp_tv_video_name = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp_tv_video_name.addRule(RelativeLayout.ALIGN_LEFT, img_video_play.getId());
					lp_tv_video_name.addRule(RelativeLayout.ALIGN_BOTTOM, img_video_play.getId());
					layout.addView(tv_video_name, lp_tv_video_name);
					
					// 创建大的视频时间
					tv_video_time = new CustomTextView(context);
					tv_video_time.setId(id++);
					tv_video_time.setPadding(CommonUtils.dpToPx(context, 10f), 0, CommonUtils.dpToPx(context, 10f), CommonUtils.dpToPx(context, 8.33f));
					tv_video_time.setSingleLine(true);
					tv_video_time.setText(CommonUtils.formatDuration(currentItem.getDurationInMillisecond()));
					tv_video_time.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 5f));
					tv_video_time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_icon_time, 0, 0, 0);
					tv_video_time.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
					tv_video_time.setTextColor(fragment.getResources().getColor(R.color.white_60_transparent));
					tv_video_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(R.dimen.text_size_32));
					RelativeLayout.LayoutParams lp_tv_video_time = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The duration takes the title's top and bottom so both sit in one band along
					// the picture's bottom, pinned to the mask's right edge.
					lp_tv_video_time.addRule(RelativeLayout.ALIGN_TOP, tv_video_name.getId());
					lp_tv_video_time.addRule(RelativeLayout.ALIGN_BOTTOM, tv_video_name.getId());
					lp_tv_video_time.addRule(RelativeLayout.ALIGN_RIGHT, img_video_play.getId());
					layout.addView(tv_video_time, lp_tv_video_time);
					
					// Each click opens this tile's own item and reports the whole section through
					// reportContentClick.
					img_video_play.setOnClickListener(v -> {
						HulkVideoFragment.openContentItem(fragment, currentItem);
						reportContentClick(mainList);
					});
						
					// lastIv is the mask, whose bounds equal the picture's, so a following small
					// tile can align to it; lastLl is the duration, whose bottom is the picture's
					// bottom, so the next row starts under the wide tile.
					lastIv = img_video_play;
					lastLl = tv_video_time;
					
					} else{
					// 创建小的视频背景
					img_video_pic = new CustomImageView(context);
					img_video_pic.setId(id++);
					img_video_pic.setScaleType(ScaleType.CENTER_CROP);
					CommonUtils.loadDefaultImage(context, currentItem.getThumbnailUrl(), img_video_pic);
					
					// Small tile: half the row with height width / 1.456, e.g. 498 px wide gives
					// round(342.03) = 342 px high.
					RelativeLayout.LayoutParams lp_iv_video = new RelativeLayout.LayoutParams(twoViewWidth,  Math.round(twoViewWidth / 1.456f));
					
					// After the header or a wide tile, a small tile always starts a new row at the
					// left with a 12 dp top gap.
					if(lastItem == null || lastItem.getLayout().getW() > 1) {
						lp_iv_video.setMargins(0, CommonUtils.dpToPx(context, 12), 0, 0);
						lp_iv_video.addRule(RelativeLayout.BELOW, lastLl.getId());
						lp_iv_video.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					} else {
						
						// The same Y as the previous small tile means the same row: the tile goes
						// right of that tile with the 8 dp gap, its top and bottom matched to it.
						// A different Y starts a new row at the left, directly below lastLl with
						// no top gap.
						if(lastItem.getLayout().getY() == currentItem.getLayout().getY()) {
							lp_iv_video.setMargins(space, 0, 0, 0);
							lp_iv_video.addRule(RelativeLayout.ALIGN_TOP, lastIv.getId());
							lp_iv_video.addRule(RelativeLayout.ALIGN_BOTTOM, lastIv.getId());
							lp_iv_video.addRule(RelativeLayout.RIGHT_OF, lastIv.getId());
						}else{
							lp_iv_video.addRule(RelativeLayout.BELOW, lastLl.getId());
							lp_iv_video.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						}
					}
					
					layout.addView(img_video_pic, lp_iv_video);
					
					// 创建小的视频时间
					tv_video_time = new CustomTextView(context);
					tv_video_time.setId(id++);
					tv_video_time.setPadding(CommonUtils.dpToPx(context, 3.33f), 0,  0, 0);
					tv_video_time.setSingleLine(true);
					// The duration strip lies across the picture's bottom edge over its full
					// width, on a small mask background, with the time icon on its left.
					tv_video_time.setBackgroundResource(R.drawable.mask_small);
					tv_video_time.setText(CommonUtils.formatDuration(currentItem.getDurationInMillisecond()));
					tv_video_time.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
					tv_video_time.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 3.33f));
					tv_video_time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_icon_time, 0, 0, 0);
					tv_video_time.setTextColor(fragment.getResources().getColor(R.color.white_60_transparent));
					tv_video_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(R.dimen.text_size_32));
					RelativeLayout.LayoutParams lp_tv_video_time = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp_tv_video_time.addRule(RelativeLayout.ALIGN_LEFT, img_video_pic.getId());
					lp_tv_video_time.addRule(RelativeLayout.ALIGN_BOTTOM, img_video_pic.getId());
					lp_tv_video_time.addRule(RelativeLayout.ALIGN_RIGHT, img_video_pic.getId());
					layout.addView(tv_video_time, lp_tv_video_time);
					
					// 创建小的视频标题
					tv_video_name = new CustomTextView(context);
					tv_video_name.setId(id++);
					tv_video_name.setText(currentItem.getName());
					tv_video_name.setPadding(CommonUtils.dpToPx(context, 2f), 0, 0, 0);
					tv_video_name.setSingleLine(true);
					tv_video_name.setEllipsize(TruncateAt.END);
					tv_video_name.setTextColor(fragment.getResources().getColor(R.color.white_60_transparent));
					tv_video_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(R.dimen.text_size_35));
					RelativeLayout.LayoutParams lp_tv_video_name = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The title goes 10 dp below the duration strip, which means below the
					// picture, and takes the strip's width, so it is cut at the tile's width.
					lp_tv_video_name.setMargins(0,  CommonUtils.dpToPx(context, 10f), 0, 0);
					lp_tv_video_name.addRule(RelativeLayout.ALIGN_LEFT, tv_video_time.getId());
					lp_tv_video_name.addRule(RelativeLayout.ALIGN_RIGHT,  tv_video_time.getId());
					lp_tv_video_name.addRule(RelativeLayout.BELOW, tv_video_time.getId());
					layout.addView(tv_video_name, lp_tv_video_name);

					img_video_pic.setOnClickListener(v -> {
						HulkVideoFragment.openContentItem(fragment, currentItem);
						reportContentClick(mainList);
					});
					
					// The title is the lowest view of this small tile, so the next row goes below
					// it, and the picture is what a following tile in the same row aligns to.
					lastIv = img_video_pic;
					lastLl = tv_video_name;
					}
				}
			}
		}else if(type==6){
			ImageView  lastIv = null;
			for (int i = 0; i < mainList.getItemList().size(); i++) {
				VideoResItem currentItem = (VideoResItem) mainList.getItemList().get(i);
				
				// Only index 0 can become wide, and only when the item count is odd.
				if(mainList.getItemList().size() % 2 !=0 && i==0){	
					// 创建大的视频背景
					img_video_pic = new CustomImageView(context);
					img_video_pic.setId(id++);
					img_video_pic.setScaleType(ScaleType.CENTER_CROP);
					CommonUtils.loadDefaultImage(context, currentItem.getThumbnailUrl(), img_video_pic);
					
					RelativeLayout.LayoutParams lp_iv_video = new RelativeLayout.LayoutParams(oneViewWidth,  Math.round(oneViewWidth / 2.267f));
					// Unlike in type 5, the wide tile here also keeps a 12 dp bottom margin.
					lp_iv_video.setMargins(0, CommonUtils.dpToPx(context, 12), 0, CommonUtils.dpToPx(context, 12));
					lp_iv_video.addRule(RelativeLayout.BELOW, lastLl.getId());
					layout.addView(img_video_pic, lp_iv_video);
					
					// 创建大的遮罩层
					img_video_play = new CustomImageView(context);
					img_video_play.setId(id++);
					img_video_play.setScaleType(ScaleType.FIT_XY);
					img_video_play.setImageResource(R.drawable.mask_big);
					RelativeLayout.LayoutParams lp_iv_play = new RelativeLayout.LayoutParams(oneViewWidth,  Math.round(oneViewWidth / 2.267f));
					lp_iv_play.addRule(RelativeLayout.ALIGN_LEFT, img_video_pic.getId());
					lp_iv_play.addRule(RelativeLayout.ALIGN_RIGHT, img_video_pic.getId());
					lp_iv_play.addRule(RelativeLayout.ALIGN_TOP, img_video_pic.getId());
					lp_iv_play.addRule(RelativeLayout.ALIGN_BOTTOM, img_video_pic.getId());
					layout.addView(img_video_play, lp_iv_play);
					
					// 创建大的视频标题
					tv_video_name = new CustomTextView(context);
					tv_video_name.setId(id++);
					tv_video_name.setMaxWidth(CommonUtils.dpToPx(context, 280f));
					tv_video_name.setPadding(CommonUtils.dpToPx(context, 10f), 0, CommonUtils.dpToPx(context, 10f), CommonUtils.dpToPx(context, 8.33f));
					
					float size = fragment.getResources().getDimensionPixelSize(R.dimen.text_size_40);
					tv_video_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
					tv_video_name.setSingleLine(true);
					tv_video_name.setEllipsize(TruncateAt.END);
					tv_video_name.setText(currentItem.getName());
					tv_video_name.setGravity(Gravity.BOTTOM|Gravity.LEFT);
					tv_video_name.setTextColor(fragment.getResources().getColor(R.color.white_60_transparent));
					RelativeLayout.LayoutParams lp_tv_video_name = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp_tv_video_name.addRule(RelativeLayout.ALIGN_LEFT, img_video_play.getId());
					lp_tv_video_name.addRule(RelativeLayout.ALIGN_BOTTOM, img_video_play.getId());
					layout.addView(tv_video_name, lp_tv_video_name);
					
					// 创建大的视频时间
					tv_video_time = new CustomTextView(context);
					tv_video_time.setId(id++);
					tv_video_time.setPadding(CommonUtils.dpToPx(context, 10f), 0, CommonUtils.dpToPx(context, 10f), CommonUtils.dpToPx(context, 8.33f));
					tv_video_time.setSingleLine(true);
					tv_video_time.setText(CommonUtils.formatDuration(currentItem.getDurationInMillisecond()));
					tv_video_time.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 5f));
					tv_video_time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_icon_time, 0, 0, 0);
					tv_video_time.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
					tv_video_time.setTextColor(fragment.getResources().getColor(R.color.white_60_transparent));
					tv_video_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(R.dimen.text_size_32));
					RelativeLayout.LayoutParams lp_tv_video_time = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp_tv_video_time.addRule(RelativeLayout.ALIGN_TOP, tv_video_name.getId());
					lp_tv_video_time.addRule(RelativeLayout.ALIGN_BOTTOM, tv_video_name.getId());
					lp_tv_video_time.addRule(RelativeLayout.ALIGN_RIGHT, img_video_play.getId());
					layout.addView(tv_video_time, lp_tv_video_time);
					
					img_video_play.setOnClickListener(v -> {
						HulkVideoFragment.openContentItem(fragment, currentItem);
						reportContentClick(mainList);
					});
						
					lastIv = img_video_play;
					lastLl = tv_video_time;
				}else{
					// 创建小的视频背景
					img_video_pic = new CustomImageView(context);
					img_video_pic.setId(id++);
					img_video_pic.setScaleType(ScaleType.CENTER_CROP);
					CommonUtils.loadDefaultImage(context, currentItem.getThumbnailUrl(), img_video_pic);
					
					RelativeLayout.LayoutParams lp_iv_video = new RelativeLayout.LayoutParams(twoViewWidth,  Math.round(twoViewWidth / 1.456f));
					
					// An even number of items left from index i starts a row at the left; an odd
					// number puts the tile right of the previous picture. With 5 items: index 0 is
					// wide, 1 and 3 start rows (4 and 2 left), 2 and 4 go right (3 and 1 left).
					// With 4 items, 0 and 2 start rows, so lastIv is always set once the
					// right-hand case comes up.
					if((mainList.getItemList().size() - i)%2 ==0) {
						lp_iv_video.setMargins(0, CommonUtils.dpToPx(context, 12), 0, 0);
						lp_iv_video.addRule(RelativeLayout.BELOW, lastLl.getId());
						lp_iv_video.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					} else {
						lp_iv_video.setMargins(space, 0, 0, 0);
						lp_iv_video.addRule(RelativeLayout.ALIGN_TOP, lastIv.getId());
						lp_iv_video.addRule(RelativeLayout.ALIGN_BOTTOM, lastIv.getId());
						lp_iv_video.addRule(RelativeLayout.RIGHT_OF, lastIv.getId());
					}
					 
					layout.addView(img_video_pic, lp_iv_video);
					
					// 创建小的视频时间
					tv_video_time = new CustomTextView(context);
					tv_video_time.setId(id++);
					tv_video_time.setPadding(CommonUtils.dpToPx(context, 3.33f), 0,  0, 0);
					tv_video_time.setSingleLine(true);
					tv_video_time.setBackgroundResource(R.drawable.mask_small);
					tv_video_time.setText(CommonUtils.formatDuration(currentItem.getDurationInMillisecond()));
					tv_video_time.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
					tv_video_time.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 3.33f));
					tv_video_time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_icon_time, 0, 0, 0);
					tv_video_time.setTextColor(fragment.getResources().getColor(R.color.white_60_transparent));
					tv_video_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(R.dimen.text_size_32));
					RelativeLayout.LayoutParams lp_tv_video_time = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp_tv_video_time.addRule(RelativeLayout.ALIGN_LEFT, img_video_pic.getId());
					lp_tv_video_time.addRule(RelativeLayout.ALIGN_BOTTOM, img_video_pic.getId());
					lp_tv_video_time.addRule(RelativeLayout.ALIGN_RIGHT, img_video_pic.getId());
					layout.addView(tv_video_time, lp_tv_video_time);
					
					// 创建小的视频标题
					tv_video_name = new CustomTextView(context);
					tv_video_name.setId(id++);
					tv_video_name.setText(currentItem.getName());
					tv_video_name.setPadding(CommonUtils.dpToPx(context, 2f), 0, 0, 0);
					tv_video_name.setSingleLine(true);
					tv_video_name.setEllipsize(TruncateAt.END);
					tv_video_name.setTextColor(fragment.getResources().getColor(R.color.white_60_transparent));
					tv_video_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(R.dimen.text_size_35));
					RelativeLayout.LayoutParams lp_tv_video_name = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp_tv_video_name.setMargins(0,  CommonUtils.dpToPx(context, 10f), 0, 0);
					lp_tv_video_name.addRule(RelativeLayout.ALIGN_LEFT, tv_video_time.getId());
					lp_tv_video_name.addRule(RelativeLayout.ALIGN_RIGHT,  tv_video_time.getId());
					lp_tv_video_name.addRule(RelativeLayout.BELOW, tv_video_time.getId());
					layout.addView(tv_video_name, lp_tv_video_name);

					img_video_pic.setOnClickListener(v -> {
						HulkVideoFragment.openContentItem(fragment, currentItem);
						reportContentClick(mainList);
					});
					
					lastIv = img_video_pic;
					lastLl = tv_video_name;
				}
			}				
		}else if(type == 8){
			ImageView  lastIv = null;
			
			CustomImageView img_zone_provider_logo;
			CustomTextView tv_zone_provider;
			CustomTextView tv_zone_video_name;
			
			for (int i = 0; i < mainList.getItemList().size(); i++) {
				ZoneResItem currentItem = (ZoneResItem) mainList.getItemList().get(i);
				ZoneResItem lastItem = null;
				
				if(i > 0) {
					lastItem = (ZoneResItem) mainList.getItemList().get(i - 1);
				}

				if (currentItem != null) {
					// Wide zone tile: full-row picture and mask with the same 2.267 ratio as the
					// video rows.
					if (currentItem.getLayout().getW() > 1) {
						// 创建大的图片背景
						img_video_pic = new CustomImageView(context);
						img_video_pic.setId(id++);
						img_video_pic.setScaleType(ScaleType.CENTER_CROP);
						CommonUtils.loadDefaultImage(context, currentItem.getThumbnailUrl(), img_video_pic);
						
						RelativeLayout.LayoutParams lp_iv_video = new RelativeLayout.LayoutParams(oneViewWidth,  Math.round(oneViewWidth / 2.267f));
						lp_iv_video.setMargins(0, CommonUtils.dpToPx(context, 12), 0, 0);
						lp_iv_video.addRule(RelativeLayout.BELOW, lastLl.getId());
						layout.addView(img_video_pic, lp_iv_video);
						
						// 创建大的遮罩层
						img_video_play = new CustomImageView(context);
						img_video_play.setId(id++);
						img_video_play.setScaleType(ScaleType.FIT_XY);
						img_video_play.setImageResource(R.drawable.mask_big);
						RelativeLayout.LayoutParams lp_iv_play = new RelativeLayout.LayoutParams(oneViewWidth,  Math.round(oneViewWidth / 2.267f));
						lp_iv_play.addRule(RelativeLayout.ALIGN_LEFT, img_video_pic.getId());
						lp_iv_play.addRule(RelativeLayout.ALIGN_RIGHT, img_video_pic.getId());
						lp_iv_play.addRule(RelativeLayout.ALIGN_TOP, img_video_pic.getId());
						lp_iv_play.addRule(RelativeLayout.ALIGN_BOTTOM, img_video_pic.getId());
						layout.addView(img_video_play, lp_iv_play);
						
						// 创建大的视频提供商图标
						img_zone_provider_logo = new CustomImageView(context);
						img_zone_provider_logo.setId(id++);
						
						//设置图标默认值
						img_zone_provider_logo.setImageDrawable(fragment.getResources().getDrawable(R.drawable.home_zone_provider_default));
						
						 // The default logo stays unless a non-empty logo URL is given. The URL
						 // is loaded as given, as AllZonesAdapter loads zone logos, at 24 x 24 dp.
						 String logoUrl = currentItem.getLogo();
						 if(!TextUtils.isEmpty(logoUrl)){
							CommonUtils.loadZoneImage(context,logoUrl,  img_zone_provider_logo, CommonUtils.dpToPx(context, 24f), CommonUtils.dpToPx(context, 24f));
						}
						RelativeLayout.LayoutParams lp_tv_zone_provider_logo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
						// The logo sits at the mask's bottom left, 10 dp in and 6 dp up.
						lp_tv_zone_provider_logo.setMargins(CommonUtils.dpToPx(context, 10f), 0, CommonUtils.dpToPx(context, 6f), CommonUtils.dpToPx(context, 6f));
						lp_tv_zone_provider_logo.addRule(RelativeLayout.ALIGN_BOTTOM, img_video_play.getId());
						lp_tv_zone_provider_logo.addRule(RelativeLayout.ALIGN_LEFT, img_video_play.getId());
						layout.addView(img_zone_provider_logo, lp_tv_zone_provider_logo);
						
						//大的Zone提供商标题
						tv_zone_provider = new CustomTextView(context);
						tv_zone_provider.setId(id++);
						// The zone name is capped at 80 dp and placed right of the logo, its
						// bottom 10 dp above the picture's bottom.
						tv_zone_provider.setMaxWidth(CommonUtils.dpToPx(context, 80));
						float tdimen = fragment.getResources().getDimensionPixelSize(R.dimen.text_size_40);
						tv_zone_provider.setTextSize(TypedValue.COMPLEX_UNIT_PX,tdimen);
						tv_zone_provider.setSingleLine(true);
						tv_zone_provider.setEllipsize(TruncateAt.END);
						tv_zone_provider.setText(currentItem.getName());
						tv_zone_provider.setGravity(Gravity.BOTTOM|Gravity.LEFT);
						tv_zone_provider.setTextColor(fragment.getResources().getColor(R.color.white_60_transparent));
						RelativeLayout.LayoutParams lp_tv_zone_provider = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp_tv_zone_provider.setMargins(0, 0, 0, CommonUtils.dpToPx(context,10f));
						lp_tv_zone_provider.addRule(RelativeLayout.ALIGN_BOTTOM, img_video_pic.getId());
						lp_tv_zone_provider.addRule(RelativeLayout.RIGHT_OF, img_zone_provider_logo.getId());
						layout.addView(tv_zone_provider, lp_tv_zone_provider);
						
						//创建大的视频标题
						tv_zone_video_name = new CustomTextView(context);
						tv_zone_video_name.setId(id++);
						float dimen = fragment.getResources().getDimensionPixelSize(R.dimen.text_size_40);
						tv_zone_video_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,dimen);
						tv_zone_video_name.setSingleLine(true);
						// The video name is capped at 200 dp and aligned to the picture's bottom
						// right, so zone name and video name share the bottom band.
						tv_zone_video_name.setMaxWidth(CommonUtils.dpToPx(context, 200));
						tv_zone_video_name.setEllipsize(TruncateAt.END);
						tv_zone_video_name.setText(currentItem.getVideoName());
						tv_zone_video_name.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
						tv_zone_video_name.setTextColor(fragment.getResources().getColor(R.color.white_60_transparent));
						RelativeLayout.LayoutParams lp_tv_zone_video_name = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp_tv_zone_video_name.setMargins(CommonUtils.dpToPx(context, 10f), 0, CommonUtils.dpToPx(context, 10f), CommonUtils.dpToPx(context, 10f));
						lp_tv_zone_video_name.addRule(RelativeLayout.ALIGN_BOTTOM, img_video_pic.getId());
						lp_tv_zone_video_name.addRule(RelativeLayout.ALIGN_RIGHT,  img_video_pic.getId());
						layout.addView(tv_zone_video_name, lp_tv_zone_video_name);

						// Here the listener is on the picture, while the wide video tiles of types
						// 5 and 6 put it on the mask.
						img_video_pic.setOnClickListener(v -> {
							HulkVideoFragment.openContentItem(fragment, currentItem);
							CommonUtils.trackEvent("category_stat_count", "key_video_zones_list_item");
						});
						
						lastIv = img_video_pic;
						// The next row is placed below this video name, whose bottom sits 10 dp
						// above the picture's bottom.
						lastLl = tv_zone_video_name;
						
					} else{
						// 创建小的视频背景
						img_video_pic = new CustomImageView(context);
						img_video_pic.setId(id++);
						img_video_pic.setScaleType(ScaleType.CENTER_CROP);
						CommonUtils.loadDefaultImage(context, currentItem.getThumbnailUrl(), img_video_pic);
						
						RelativeLayout.LayoutParams lp_iv_video = new RelativeLayout.LayoutParams(twoViewWidth,  Math.round(twoViewWidth / 1.456f));
						
						// Row placement for small zone tiles follows the same three cases as small
						// tiles in type 5.
						if(lastItem == null || lastItem.getLayout().getW() > 1) {
							lp_iv_video.setMargins(0, CommonUtils.dpToPx(context, 12), 0, 0);
							lp_iv_video.addRule(RelativeLayout.BELOW, lastLl.getId());
							lp_iv_video.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						} else {
							if(lastItem.getLayout().getY() == currentItem.getLayout().getY()) {
								lp_iv_video.setMargins(space, 0, 0, 0);
								lp_iv_video.addRule(RelativeLayout.ALIGN_TOP, lastIv.getId());
								lp_iv_video.addRule(RelativeLayout.ALIGN_BOTTOM, lastIv.getId());
								lp_iv_video.addRule(RelativeLayout.RIGHT_OF, lastIv.getId());	
							}else{
								lp_iv_video.addRule(RelativeLayout.BELOW, lastLl.getId());
								lp_iv_video.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							}
						} 
						layout.addView(img_video_pic, lp_iv_video);
						
						// 创建遮罩层
						img_video_play = new CustomImageView(context);
						img_video_play.setId(id++);
						img_video_play.setScaleType(ScaleType.FIT_XY);
						img_video_play.setImageResource(R.drawable.mask_big);
						// The mask is given the full-row size, but its four align rules pin it to
						// the small picture's edges.
						RelativeLayout.LayoutParams lp_iv_play = new RelativeLayout.LayoutParams(oneViewWidth,  Math.round(oneViewWidth / 1.456f));
						lp_iv_play.addRule(RelativeLayout.ALIGN_LEFT, img_video_pic.getId());
						lp_iv_play.addRule(RelativeLayout.ALIGN_RIGHT, img_video_pic.getId());
						lp_iv_play.addRule(RelativeLayout.ALIGN_TOP, img_video_pic.getId());
						lp_iv_play.addRule(RelativeLayout.ALIGN_BOTTOM, img_video_pic.getId());
						layout.addView(img_video_play, lp_iv_play);
						
						// 创建视频提供商图标
						img_zone_provider_logo = new CustomImageView(context);
						img_zone_provider_logo.setId(id++);
						
						//设置图标默认值
						img_zone_provider_logo.setImageDrawable(fragment.getResources().getDrawable(R.drawable.home_zone_provider_default));
						
						 String logoUrl = currentItem.getLogo();
						 if(!TextUtils.isEmpty(logoUrl)){
							CommonUtils.loadZoneImage(context,logoUrl,  img_zone_provider_logo, CommonUtils.dpToPx(context, 24f), CommonUtils.dpToPx(context, 24f));
						}
						RelativeLayout.LayoutParams lp_tv_zone_provider_logo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp_tv_zone_provider_logo.setMargins(CommonUtils.dpToPx(context, 10f), 0, CommonUtils.dpToPx(context, 6f), CommonUtils.dpToPx(context, 6f));
						lp_tv_zone_provider_logo.addRule(RelativeLayout.ALIGN_BOTTOM, img_video_play.getId());
						lp_tv_zone_provider_logo.addRule(RelativeLayout.ALIGN_LEFT, img_video_play.getId());
						layout.addView(img_zone_provider_logo, lp_tv_zone_provider_logo);
						
						//小的Zone提供商标题
						tv_zone_provider = new CustomTextView(context);
						tv_zone_provider.setId(id++);
						tv_zone_provider.setText(currentItem.getName());
						tv_zone_provider.setSingleLine(true);
						// Small-tile texts are capped at the half-row width and ellipsized at the
						// end.
						tv_zone_provider.setMaxWidth(twoViewWidth);
						tv_zone_provider.setEllipsize(TruncateAt.END);
						tv_zone_provider.setTextColor(fragment.getResources().getColor(R.color.white_60_transparent));
						float tdimen = fragment.getResources().getDimensionPixelSize(R.dimen.text_size_35);
						tv_zone_provider.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdimen);
						RelativeLayout.LayoutParams lp_tv_zone_provider = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp_tv_zone_provider.setMargins(0, 0, 0,  CommonUtils.dpToPx(context, 10f));
						lp_tv_zone_provider.addRule(RelativeLayout.ALIGN_BOTTOM, img_video_pic.getId());
						lp_tv_zone_provider.addRule(RelativeLayout.RIGHT_OF, img_zone_provider_logo.getId());
						layout.addView(tv_zone_provider, lp_tv_zone_provider);
						
						//创建小的视频标题
						tv_zone_video_name = new CustomTextView(context);
						tv_zone_video_name.setId(id++);
						tv_zone_video_name.setText(currentItem.getVideoName());
						tv_zone_video_name.setSingleLine(true);
						tv_zone_video_name.setMaxWidth(twoViewWidth);
						tv_zone_video_name.setEllipsize(TruncateAt.END);
						tv_zone_video_name.setTextColor(fragment.getResources().getColor(R.color.white_60_transparent));
						float dimen = fragment.getResources().getDimensionPixelSize(R.dimen.text_size_35);
						tv_zone_video_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
						RelativeLayout.LayoutParams lp_tv_zone_video_name = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
						// The zone's video name goes 10 dp below the picture at its left edge and
						// is the lowest view of this tile.
						lp_tv_zone_video_name.setMargins(0, CommonUtils.dpToPx(context, 10f), 0, 0);
						lp_tv_zone_video_name.addRule(RelativeLayout.ALIGN_LEFT, img_video_pic.getId());
						lp_tv_zone_video_name.addRule(RelativeLayout.BELOW, img_video_pic.getId());
						layout.addView(tv_zone_video_name, lp_tv_zone_video_name);

						img_video_pic.setOnClickListener(v -> {
							HulkVideoFragment.openContentItem(fragment, currentItem);
							CommonUtils.trackEvent("category_stat_count", "key_video_zones_list_item");
						});
						
						lastIv = img_video_pic;
						lastLl = tv_zone_video_name;
						
					}
				}
			}
		}
			
		// A more button is added only when the entry reports more content; it spans the row width,
		// 20 dp below the lowest view so far.
		if (mainList.hasMore()) {
			// TextView创建more按钮的硬编码
			CustomTextView tv_more = new CustomTextView(context);
			tv_more.setId(id++);
			// The label joins the localized more string with the section name.
			tv_more.setText(fragment.getString(R.string.more)+mainList.getContentName());
			tv_more.setSingleLine(true);
			tv_more.setGravity(Gravity.CENTER);
			float dimen = fragment.getResources().getDimensionPixelSize(R.dimen.text_size_35);
			tv_more.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			tv_more.setTextColor(fragment.getResources().getColor(R.color.more_btn_tv));
			tv_more.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 6.0f));
			tv_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more_button_arrow, 0);
			RelativeLayout.LayoutParams lp_tv_more = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp_tv_more.addRule(RelativeLayout.CENTER_IN_PARENT);

			// 创建more button的布局
			RelativeLayout ll_more = new RelativeLayout(context);
			ll_more.setId(id++);
			ll_more.setBackgroundResource(R.drawable.more_btn_bg);
			ll_more.setOnClickListener(v -> {
				// All-zone sections open the zones list and report a plain event; other sections
				// open the more-list screen with the section's id, type and name and report the
				// name under ContentName.
				if (mainList.isALLZone()) {
					AllZonesActivity.start(fragment.getActivity());
					CommonUtils.trackEvent("category_stat_count", "key_video_more_zones_btn");
				} else {
					VideoMoreListActivity.launch(fragment.getActivity(), mainList.getContentId(), mainList.getContentType(), mainList.getContentName());
					HashMap<String, String> extras = new HashMap<String, String>();
					extras.put("ContentName", mainList.getContentName());
					CommonUtils.trackEventWithParams("category_stat_count", "key_video_more_btn", extras);
				}
			});
			RelativeLayout.LayoutParams lp_ll_more = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp_ll_more.setMargins(0, CommonUtils.dpToPx(context, 20f), 0, 0);
			lp_ll_more.addRule(RelativeLayout.BELOW, lastLl.getId());
			ll_more.addView(tv_more, lp_tv_more);
			layout.addView(ll_more, lp_ll_more);
			
			// The more button becomes the anchor for the footer spacer below it.
			lastLl = ll_more;
		}
		
		// 显示底部间距
		if (position == this.getDataCount() - 1) {
			CustomTextView footer = new CustomTextView(context);
			RelativeLayout.LayoutParams lp_footer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(context, 30.0f));
			lp_footer.addRule(RelativeLayout.BELOW, lastLl.getId());
			layout.addView(footer, lp_footer);
		}
		
		// Closes the timing started at the top of this method with the same token.
		Logger2.endTrace(traceToken);	
	}
}
