/*
 * Opens the sort menu under the title bar's right button. Each click inflates a new popup and
 * stores it, its rows and its check icons in the activity's fields. It then makes the activity the
 * click handler of every row and has the activity mark the current sort. The activity's onClick
 * and refreshSortState rely on these fields, so the popup must be built here before either touches
 * them.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;

final class SortButtonClickListener implements View.OnClickListener {

	private final VideoAlbumActivity activity;

	private SortButtonClickListener(VideoAlbumActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(VideoAlbumActivity activity) {
		return new SortButtonClickListener(activity);
	}

	@Override
	public final void onClick(View v) {
		CommonUtils.trackEvent("category_stat_count", "key_local_video_sort_btn");

		final View view = LayoutInflater.from(activity).inflate(R.layout.local_video_popup_window, null);
		// The fourth argument makes the popup focusable, so it receives key input such as back.
		activity.sortPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		activity.sortPopupWindow.setOutsideTouchable(true);
		// Outside touches dismiss the popup only when it has a background, which is why an empty
		// BitmapDrawable is set.
		activity.sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The negative offset lifts the popup 5 dp so it overlaps the button's bottom edge.
		activity.sortPopupWindow.showAsDropDown(activity.titleBar.getRightButton(), 0,
				-CommonUtils.dpToPx(activity, 5f));

		activity.sortByNameItem = (RelativeLayout) view.findViewById(R.id.sort_by_name_item);
		activity.sortByDurationItem = (RelativeLayout) view.findViewById(R.id.sort_by_duration_item);
		activity.sortBySizeItem = (RelativeLayout) view.findViewById(R.id.sort_by_size_item);
		activity.sortByFolderItem = (RelativeLayout) view.findViewById(R.id.sort_by_folder_item);
		activity.sortByCreateTimeItem = (RelativeLayout) view.findViewById(R.id.sort_by_createtime_item);
		activity.nameSelectedIcon = (ImageView) view.findViewById(R.id.name_selected_iv);
		activity.durationSelectedIcon = (ImageView) view.findViewById(R.id.duration_selected_iv);
		activity.sizeSelectedIcon = (ImageView) view.findViewById(R.id.size_selected_iv);
		activity.folderSelectedIcon = (ImageView) view.findViewById(R.id.folder_selected_iv);
		activity.createTimeSelectedIcon = (ImageView) view.findViewById(R.id.createtime_selected_iv);
		

		activity.sortByNameItem.setOnClickListener(activity);
		activity.sortByDurationItem.setOnClickListener(activity);
		activity.sortBySizeItem.setOnClickListener(activity);
		activity.sortByFolderItem.setOnClickListener(activity);
		activity.sortByCreateTimeItem.setOnClickListener(activity);
		
		// The folder option applies only to the all-videos mode 0, because mode 1 already shows a
		// single folder.
		if(activity.showMode == 0) {
			activity.sortByFolderItem.setVisibility(View.VISIBLE);
		} else {
			activity.sortByFolderItem.setVisibility(View.GONE);
		}

		activity.refreshSortState();
	}
}
