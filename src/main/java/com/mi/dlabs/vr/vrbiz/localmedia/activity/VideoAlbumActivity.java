/*
 * Lists local videos and lets the user sort, select, play and delete them. Mode 0 shows every
 * video, or shows folders when sorted by folder; mode 1 shows one folder passed in the intent.
 * Lists arrive through main-thread event handlers, which sort them with the chosen comparator and
 * hand them to the adapter. Deletions and folder removals are applied to the adapter's lists in
 * place. The helper classes in this package drive the sort menu, deletion and summaries through
 * the package-private fields.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.mydialog.AlertDialogBuilder;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.component.util.StringPatterns;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.cache.VideoInfoCache;
import com.mi.dlabs.vr.vrbiz.event.PlayVideoEvent;
import com.mi.dlabs.vr.vrbiz.localmedia.LocalMediaManager;
import com.mi.dlabs.vr.vrbiz.localmedia.QueryResultEvent;
import com.mi.dlabs.vr.vrbiz.localmedia.ScanStateEvent;
import com.mi.dlabs.vr.vrbiz.localmedia.FolderListEvent;
import com.mi.dlabs.vr.vrbiz.localmedia.VideoDeletedEvent;
import com.mi.dlabs.vr.vrbiz.localmedia.VideoFolder;
import com.mi.dlabs.vr.vrbiz.localmedia.VideoItem;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class VideoAlbumActivity extends BaseActivity
		implements View.OnClickListener {
		
	/**
	 * Package-private so SortButtonClickListener can anchor the sort popup under its right button.
	 */
	TitleBarStyleB titleBar;
	
	private SwipeRefreshListView listView;
	
	private View topEditArea;
	private View bottomEditArea;
	private TextView bottomLeftButton;
	private TextView bottomRightButton;
	private TextView topLeftButton;
	private TextView topRightButton;
	private TextView topTitle;
	
	/**
	 * These are rows of the sort popup and stay null until SortButtonClickListener first opens it.
	 */
	RelativeLayout sortByNameItem;
	RelativeLayout sortByDurationItem;
	RelativeLayout sortBySizeItem;
	RelativeLayout sortByFolderItem;
	RelativeLayout sortByCreateTimeItem;
	
	ImageView nameSelectedIcon;
	ImageView durationSelectedIcon;
	ImageView sizeSelectedIcon;
	ImageView folderSelectedIcon;
	ImageView createTimeSelectedIcon;
	
	/**
	 * Holds the popup shown most recently; it is replaced on each sort button click and dismissed
	 * after a row is picked.
	 */
	PopupWindow sortPopupWindow;
	
	/**
	 * Set to 0 for all videos or 1 for a single folder, as read from EXTRA_SHOW_MODE.
	 */
	int showMode = 0;
	private VideoFolder album;
	
	private ArrayList<VideoItem> mediaList;

	VideoAlbumAdapter adapter;

	private TopBarAnimator topEditHelper;

	private BottomBarAnimator bottomEditHelper;

	/**
	 * Ids of videos that have numeric titles, sit in the video directory and have no cached title.
	 * They are sent to VideoApi for summaries and emptied by PostSummaryRunnable.
	 */
	HashSet<Long> selectedIds = new HashSet<Long>();

	/**
	 * PostSummaryRunnable sets this after a summary response, which stops later query results from
	 * requesting summaries again.
	 */
	boolean summaryLoaded = false;

	boolean editMode = false;
	
	/**
	 * Holds the sort choice as mapped by comparatorFor. onClick persists it, but the mode-1
	 * override in onCreate is never stored.
	 */
	private int sortType;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		CommonUtils.setStatusBarColor(this, R.color.title_bar_style_b_bg, false);
		
		inflateContent(R.layout.video_album_activity);
		
		// Read before the intent so that mode 1 can override it below.
		sortType = TimedTask.getSettingInt(this, "pref_key_local_video_sort_type", 0);
		
		titleBar = (TitleBarStyleB) findViewById(R.id.titlebar);
		listView = (SwipeRefreshListView) findViewById(R.id.swipe_refresh_list_view);
		
		topEditArea = findViewById(R.id.top_edit_area);
		bottomEditArea = findViewById(R.id.bottom_edit_area);
		bottomLeftButton = (TextView) findViewById(R.id.bottom_left_btn);
		bottomRightButton = (TextView) findViewById(R.id.bottom_right_btn);
		topLeftButton = (TextView)findViewById(R.id.top_left_btn);
		topRightButton = (TextView)findViewById(R.id.top_right_btn);
		topTitle = (TextView)findViewById(R.id.top_title);
		
		topLeftButton.setOnClickListener(this);
		topRightButton.setOnClickListener(this);
		bottomLeftButton.setOnClickListener(this);
		bottomRightButton.setOnClickListener(this);
		
		
		topEditHelper = new TopBarAnimator(topEditArea);
		bottomEditHelper = new BottomBarAnimator(bottomEditArea);

		topEditHelper = new TopBarAnimator(topEditArea);
		bottomEditHelper = new BottomBarAnimator(bottomEditArea);
		
		if(getIntent() != null) {
			showMode = getIntent().getIntExtra("EXTRA_SHOW_MODE", 0);
			album = (VideoFolder) getIntent().getSerializableExtra("EXTRA_LOCAL_MEDIA_LIST");
			
			if(showMode == 0) {
				// Mode 0 gets no videos here; its adapter lists are set only in the
				// QueryResultEvent handler.
				LocalMediaManager.getInstance().loadVideos();
				titleBar.setTitle(R.string.category_local_video);
			} else if(showMode == 1) {
				if(album != null) {
					titleBar.setTitle(album.getDisplayName(this));
				}
				
				// A folder view always sorts by name, and the sort button is hidden below, so this
				// choice cannot change there.
				sortType = 0;
			}
		}		
		titleBar.getRightButton().setVisibility(showMode == 1 ? View.INVISIBLE : View.VISIBLE);
		titleBar.getRightButton().setImageResource(R.drawable.sort_btn_bg);
		titleBar.getRightButton().setOnClickListener(SortButtonClickListener.create(this));
		
		
		topEditArea.setVisibility(View.GONE);
		bottomEditArea.setVisibility(View.GONE);
		
		topLeftButton.setText(R.string.cancel);
		bottomLeftButton.setText(R.string.play);
		bottomLeftButton.setVisibility(View.GONE);
		bottomRightButton.setText(R.string.delete);

		// The last argument matches the flag that refreshSortState passes to setShowAlbums.
		adapter = new VideoAlbumAdapter(this, this, showMode == 0 && sortType == 3);
		
		if(album != null){
            // Mode 1 sorts the passed folder in place before handing its list to the adapter.
            Collections.sort(album.getVideos(), comparatorFor(sortType));
			adapter.setVideos(album.getVideos());
		}
		
		listView.setAdapter(adapter);
		// A pull starts a media scan, and the spinner is stopped in the QueryResultEvent handler.
		listView.setOnRefreshListener(VideoRefreshListener.getInstance());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// state is intentionally not saved
	}

	@Override
	public void onBackPressed() {
		// Back first leaves edit mode, which clears the selection, and closes the activity only
		// when not editing.
		if(editMode) {
			setEditMode(false);
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Only a finished query (state 1) is applied; other states are ignored and leave the refresh
	 * spinner running.
	 */
	public void onEventMainThread(QueryResultEvent event) {
		if(event != null) {
			if(event.getState() == 1) {
				mediaList = event.getVideos();
				
				if(adapter != null && showMode == 0) {
					Collections.sort(mediaList, comparatorFor(sortType));
					adapter.setAlbumsAndVideos(event.getFolders(), mediaList);
				} else if(adapter != null && showMode == 1) {
					// indexOf matches by equals; a folder whose videos are all gone is no longer
					// among the result's folders, and the album then shows empty.
					int index = event.getFolders().indexOf(album);
					album = index >= 0 ? event.getFolders().get(index) : new VideoFolder();// update album videos
					Collections.sort(album.getVideos(), comparatorFor(sortType));
					adapter.setVideos(album.getVideos());
				}
				
				// Summaries are requested only until summaryLoaded is set, and the scan reads the
				// full result list in both modes.
				if(!summaryLoaded && mediaList != null && !mediaList.isEmpty()) {
					for(VideoItem item: mediaList) {
						if(item != null) {
							// For example, a video titled "12345" in the video directory with no
							// cached title adds id 12345; once a title is cached, the id is
							// dropped.
							if(StringPatterns.isNumeric(item.title) && StorageUtils.isInVideoDir(item.filePath)) {
								long id = CommonUtils.parseLongOrDefault(item.title, 0);
								if(TextUtils.isEmpty(VideoInfoCache.getInstance().getTitle(id))) {
									selectedIds.add(id);
								} else {
									selectedIds.remove(id);
								}
							}
						}
					}
					
					if(!selectedIds.isEmpty()) {
						// The callback posts back to the main thread, where PostSummaryRunnable
						// clears this set.
						VideoApi.getInstance().getVideoSummary(selectedIds, new VideoSummaryCallback(this));
					}
				}
				
				listView.setRefreshing(false);
			}
		}
	}
	
	public void onEventMainThread(ScanStateEvent event) {
		if(event != null) {
			// Only scan state 1 triggers a reload; other states are ignored.
			if(event.state == 1) {
				LocalMediaManager.getInstance().loadVideos();
			}
		}
	}
	
	/**
	 * Drops the folders named by the event from the adapter's folder list, with removeAll matching
	 * by equals.
	 */
	public void onEventMainThread(FolderListEvent event) {
	
		if(event != null && adapter != null) {
			adapter.getAlbums().removeAll(event.getFolders());
			adapter.refreshView();
		}
	}
	
	
	/**
	 * Applies a deletion to the lists already on screen instead of reloading.
	 */
	public void onEventMainThread(VideoDeletedEvent event) {
		if(event != null && adapter != null) {
			if(showMode == 1) {
				// Mode 1 removes from the album's list, which is the list last passed to
				// adapter.setVideos.
				album.getVideos().removeAll(event.getVideos());
			} else if(showMode == 0 && event.getVideos() != null && !event.getVideos().isEmpty()) {
				
				if(adapter.getVideos() != null) {
					adapter.getVideos().removeAll(event.getVideos());
				}
				
				if(adapter.getAlbums() != null) {
					// Empty folders are collected and removed after the loop, because removing
					// from adapter.getAlbums() inside the for-each would throw
					// ConcurrentModificationException.
					ArrayList<VideoFolder> temp = new ArrayList<VideoFolder>();
					for(VideoFolder curFolder: adapter.getAlbums()) {
						if(curFolder.getVideos() != null) {
							curFolder.getVideos().removeAll(event.getVideos());
							
							if(curFolder.isEmpty()) {
								temp.add(curFolder);
							}
						}
					}
					
					adapter.getAlbums().removeAll(temp);
					
				}
			}
			adapter.refreshView();
		}
	}
	
	/**
	 * Entering edit mode redraws the list for selection, and leaving it clears the selection; both
	 * then sync the bars and buttons.
	 */
	void setEditMode(boolean editMode) {
		this.editMode = editMode;
		if(adapter != null) {
			if(editMode) {
				adapter.refreshView();
			} else {
				adapter.clearSelection();
			}
		}
		refreshEditState();
	}
	
	/**
	 * The edit bars are animated only when their visibility actually changes, so repeated calls do
	 * not replay the animation.
	 */
	final void refreshEditState() {
		if(adapter != null) {
			if(!editMode) {
				if(bottomEditArea != null && bottomEditArea.getVisibility() != View.GONE) {
					bottomEditHelper.hide();
					bottomEditArea.setVisibility(View.GONE);
				}
				if(topEditArea != null && topEditArea.getVisibility() != View.GONE) {
					topEditHelper.hide();
					topEditArea.setVisibility(View.GONE);
				}
				topTitle.setText(R.string.select_item_tip);
				listView.setRefreshEnabled(true);
			} else if(editMode) {
				if(bottomEditArea != null && bottomEditArea.getVisibility() != View.VISIBLE) {
					bottomEditHelper.show();
					bottomEditArea.setVisibility(View.VISIBLE);
				}
				if(topEditArea != null && topEditArea.getVisibility() != View.VISIBLE) {
					topEditHelper.show();
					topEditArea.setVisibility(View.VISIBLE);
				}
				// For example, three selected items fill the count placeholder with 3.
				topTitle.setText(getString(R.string.select_item_count_tip, adapter.getSelectedCount()));
				bottomLeftButton.setEnabled(adapter.hasSelection());
				bottomRightButton.setEnabled(adapter.hasSelection());
				listView.setRefreshEnabled(false);
			}
			titleBar.getRightButton().setEnabled(!editMode);
			
			// The label mirrors the select-all toggle that onClick performs on this button.
			if(adapter.isAllSelected()) {
				topRightButton.setText(R.string.diselect_all);
			} else {
				topRightButton.setText(R.string.select_all);
			}
		}
	}

	/**
	 * One handler serves the edit buttons and, once the popup exists, its sort rows.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_left_btn) {

			setEditMode(false);
			
		} else if (v.getId() == R.id.top_right_btn) {

			if(adapter != null) {
				if(adapter.isAllSelected()) {
					adapter.clearSelection();
				} else {
					adapter.selectAll();
				}
				
				refreshEditState();
			}
			
		} else if (v.getId() == R.id.bottom_left_btn) {
			if(adapter != null) {
				List<VideoItem> videos = adapter.getVideosToPlay();

				// The event is posted sticky so a subscriber that registers after this post still
				// receives it; only the first video to play is sent.
				EventBus.getDefault().postSticky(new PlayVideoEvent(videos.get(0)));
				
				setEditMode(false);
			}
		} else if (v.getId() == R.id.bottom_right_btn) {
			AlertDialogBuilder adb = new AlertDialogBuilder(this);
			adb.setTitle(R.string.delete);
			// Confirming runs DeleteConfirmListener, which starts DeleteVideosTask; cancelling
			// only closes the dialog.
			adb.setMessage(getString(R.string.delete_confim_tip_with_count, adapter.getSelectedCount()));
			adb.setPositiveButton(R.string.ok, new DeleteConfirmListener(this));
			adb.setNegativeButton(R.string.cancel, null);
			adb.setCancelable(true);
			adb.show();
		}
		else if (v.getId() == R.id.sort_by_name_item) {
			CommonUtils.trackEvent("category_stat_count", "key_local_video_sort_by_name_btn");
			// Each sort row stores and persists its type, resorts through refreshSortState, and
			// then closes the popup.
			sortType = 0;
			TimedTask.setSettingInt(this, "pref_key_local_video_sort_type", sortType);
			refreshSortState();

			sortPopupWindow.dismiss();
		}
		else if (v.getId() == R.id.sort_by_duration_item) {
			CommonUtils.trackEvent("category_stat_count", "key_local_video_sort_by_duration_btn");
			sortType = 1;
			TimedTask.setSettingInt(this, "pref_key_local_video_sort_type", sortType);
			refreshSortState();

			sortPopupWindow.dismiss();
		}
		else if (v.getId() == R.id.sort_by_size_item) {
			CommonUtils.trackEvent("category_stat_count", "key_local_video_sort_by_size_btn");
			sortType = 2;
			TimedTask.setSettingInt(this, "pref_key_local_video_sort_type", sortType);
			refreshSortState();

			sortPopupWindow.dismiss();
		}
		else if (v.getId() == R.id.sort_by_folder_item) {
			CommonUtils.trackEvent("category_stat_count", "key_local_video_sort_by_folder_btn");
			sortType = 3;
			TimedTask.setSettingInt(this, "pref_key_local_video_sort_type", sortType);
			refreshSortState();

			sortPopupWindow.dismiss();
		}
		else if (v.getId() == R.id.sort_by_createtime_item) {
			CommonUtils.trackEvent("category_stat_count", "key_local_video_sort_by_createtime_btn");
			sortType = 4;
			TimedTask.setSettingInt(this, "pref_key_local_video_sort_type", sortType);
			refreshSortState();

			sortPopupWindow.dismiss();
		}
	}

	/**
	 * Needs the popup views, so it can run only after SortButtonClickListener has built them. It
	 * disables the row of the current choice and shows its icon. It then resorts the adapter's
	 * videos in place and switches mode 0 to folder view for type 3.
	 */
	final void refreshSortState() {
		sortByNameItem.setEnabled(sortType != 0);
		nameSelectedIcon.setVisibility(sortType == 0 ? View.VISIBLE : View.GONE);
		
		sortByDurationItem.setEnabled(sortType != 1);
		durationSelectedIcon.setVisibility(sortType == 1 ? View.VISIBLE : View.GONE);
		
		sortBySizeItem.setEnabled(sortType != 2);
		sizeSelectedIcon.setVisibility(sortType == 2 ? View.VISIBLE : View.GONE);
		
		sortByFolderItem.setEnabled(sortType != 3);
		folderSelectedIcon.setVisibility(sortType == 3 ? View.VISIBLE : View.GONE);
		
		sortByCreateTimeItem.setEnabled(sortType != 4);
		createTimeSelectedIcon.setVisibility(sortType == 4 ? View.VISIBLE : View.GONE);
		
		if(adapter != null) {
			if(adapter.getVideos() != null) {
				Collections.sort(adapter.getVideos(), comparatorFor(sortType));
			}
			adapter.setShowAlbums(showMode == 0 && sortType == 3);
		}
	}
	
	// 0: name, 1: duration, 2: size, 3: folder, 4: create time
	private static Comparator<VideoItem> comparatorFor(int sortType) {
		// Any value outside 0 to 4 returns null.
		Comparator<VideoItem> comparator = null;
		switch (sortType) {
		case 0:
			comparator = new NameComparator();
			break;
		case 1:
			comparator = new DurationComparator();
			break;
		case 2:
			comparator = new SizeComparator();
			break;
		case 3:
			comparator = new FolderComparator();
			break;
		case 4:
			comparator = new CreateTimeComparator();
			break;
		default:
			break;
		}
		
		return comparator;
	}
}
