/*
 * Feeds a swipe-refresh list with either video folders or single videos, chosen by showAlbums, and
 * tracks a multi-selection for the activity's edit mode. Each bound row carries tags holding its
 * data, position and holder, and the shared click, long-click and checkbox listeners read them to
 * know which row fired. The selection is stored as positions in the list currently shown, and the
 * selection queries map those indices back onto albums or videos. A tap toggles the selection,
 * opens a nested folder screen or posts a sticky play event, depending on the activity's editMode
 * flag.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshListViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.cache.VideoInfoCache;
import com.mi.dlabs.vr.vrbiz.event.PlayVideoEvent;
import com.mi.dlabs.vr.vrbiz.localmedia.VideoFolder;
import com.mi.dlabs.vr.vrbiz.localmedia.VideoItem;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class VideoAlbumAdapter extends SwipeRefreshListViewAdapter implements View.OnClickListener, View.OnLongClickListener {
    private List<VideoFolder> albums;
    final VideoAlbumActivity activity;
    /**
     * Holds indices into albums or videos, whichever showAlbums selects. Because it is a set,
     * adding the same index twice keeps a single entry.
     */
    final HashSet<Integer> selectedPositions = new HashSet<>();
    private boolean showAlbums;
    private List<VideoItem> videos;

    public VideoAlbumAdapter(VideoAlbumActivity videoAlbumActivity, Context context, boolean showAlbums) {
        super(context);
        this.activity = videoAlbumActivity;
        this.showAlbums = showAlbums;
    }

    public final boolean getShowAlbums() {
        return this.showAlbums;
    }

    public final void setShowAlbums(boolean showAlbums) {
        this.showAlbums = showAlbums;
        // Rebinds the rows, because getDataCount and bindDataViewHolder both branch on this flag.
        refreshView();
    }

    public final void setAlbumsAndVideos(List<VideoFolder> albums, List<VideoItem> videos) {
        this.albums = albums;
        this.videos = videos;
        refreshView();
    }

    public final void setVideos(List<VideoItem> videos) {
        this.videos = videos;
        refreshView();
    }

    public final List<VideoFolder> getAlbums() {
        return this.albums;
    }

    public final List<VideoItem> getVideos() {
        return this.videos;
    }

    public final int getSelectedCount() {
        return this.selectedPositions.size();
    }

    public final boolean hasSelection() {
        return !this.selectedPositions.isEmpty();
    }

    public final boolean isAllSelected() {
        // This is also true when both counts are zero, as with an empty list and nothing selected.
        return this.selectedPositions.size() == getDataCount();
    }

    public final void clearSelection() {
        this.selectedPositions.clear();
        refreshView();
    }

    public final void selectAll() {
        // Adds every index from 0 to getDataCount()-1. For 3 items the set becomes {0, 1, 2}.
        int i = 0;
        while (i < getDataCount()) {
            this.selectedPositions.add(Integer.valueOf(i));
            i++;
        }
        refreshView();
    }

    public final List<VideoFolder> getSelectedAlbums() {
        // Returns null rather than an empty list when nothing is selected or when videos are
        // shown.
        if (!hasSelection() || !this.showAlbums) {
            return null;
        }
        List<VideoFolder> selectedAlbums = new ArrayList<>();
        // Walks the list instead of the set, so the result keeps list order.
        for (int i = 0; i < this.albums.size(); i++) {
            if (this.selectedPositions.contains(Integer.valueOf(i))) {
                selectedAlbums.add(this.albums.get(i));
            }
        }
        return selectedAlbums;
    }

    public final List<VideoItem> getSelectedVideos() {
        // Returns null when nothing is selected or when folders are shown.
        if (!hasSelection() || this.showAlbums) {
            return null;
        }
        List<VideoItem> selectedVideos = new ArrayList<>();
        for (int i = 0; i < this.videos.size(); i++) {
            if (this.selectedPositions.contains(Integer.valueOf(i))) {
                selectedVideos.add(this.videos.get(i));
            }
        }
        return selectedVideos;
    }

    /**
     * Builds the playback queue: the selected items if there are any, otherwise everything
     * currently shown.
     */
    public final List<VideoItem> getVideosToPlay() {
        int i = 0;
        if (hasSelection()) {
            List<VideoItem> selectedVideos = new ArrayList<>();
            if (this.showAlbums) {
                for (int i2 = 0; i2 < this.albums.size(); i2++) {
                    if (this.selectedPositions.contains(Integer.valueOf(i2))) {
                        // Selected folders expand into all of their videos, in folder order. For
                        // example, selecting positions 0 and 2 of folders holding 2, 5 and 3
                        // videos yields 5 videos.
                        selectedVideos.addAll(this.albums.get(i2).getVideos());
                    }
                }
            } else {
                while (i < this.videos.size()) {
                    if (this.selectedPositions.contains(Integer.valueOf(i))) {
                        selectedVideos.add(this.videos.get(i));
                    }
                    i++;
                }
            }
            return selectedVideos;
        } else if (this.showAlbums) {
            List<VideoItem> allVideos = new ArrayList<>();
            // With no selection, a null album list yields an empty list.
            if (this.albums != null) {
                for (VideoFolder videoFolder : this.albums) {
                    allVideos.addAll(videoFolder.getVideos());
                }
            }
            return allVideos;
        } else {
            // Returns the adapter's own list, which stays null until setVideos or
            // setAlbumsAndVideos supplies one.
            return this.videos;
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // A long press only enters edit mode, preselecting the pressed row; once in edit mode it
        // adds nothing more. Returning true consumes the press, so onClick does not also fire for
        // it.
        if (!this.activity.editMode) {
            this.selectedPositions.add((Integer) view.getTag(R.id.tag_item_position));
            this.activity.setEditMode(true);
        }
        return true;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag(R.id.tag_item_data);
        // A row bound while its list was null carries a null data tag and ignores taps.
        if (tag != null) {
            if (this.activity.editMode) {
                int position = ((Integer) view.getTag(R.id.tag_item_position)).intValue();
                if (this.selectedPositions.contains(Integer.valueOf(position))) {
                    this.selectedPositions.remove(Integer.valueOf(position));
                } else {
                    this.selectedPositions.add(Integer.valueOf(position));
                }
                // The activity updates its edit controls first, then the rows are rebound so their
                // checkboxes redraw.
                this.activity.refreshEditState();
                refreshView();
            } else if (this.showAlbums) {
                VideoFolder videoFolder = (VideoFolder) tag;
                // A folder with several videos opens another VideoAlbumActivity in show mode 1
                // listing that folder. A folder with one video plays it directly, and an empty
                // folder does nothing.
                if (videoFolder.getVideoCount() > 1) {
                    Intent intent = new Intent(this.context, VideoAlbumActivity.class);
                    intent.putExtra("EXTRA_SHOW_MODE", 1);
                    intent.putExtra("EXTRA_LOCAL_MEDIA_LIST", videoFolder);
                    this.context.startActivity(intent);
                } else if (!videoFolder.isEmpty()) {
                    CommonUtils.trackEvent("category_stat_count", "key_local_video_play_video_btn");
                    // Posting it sticky means a subscriber that registers after the post still
                    // receives the most recent play request.
                    EventBus.getDefault().postSticky(new PlayVideoEvent(videoFolder.getVideo(0)));
                }
            } else {
                CommonUtils.trackEvent("category_stat_count", "key_local_video_play_video_btn");
                EventBus.getDefault().postSticky(new PlayVideoEvent((VideoItem) tag));
            }
        }
    }

    @Override
    public final int getDataCount() {
        // A missing list counts as zero items.
        int count = 0;
        if (this.showAlbums) {
            if (this.albums != null) {
                count = this.albums.size();
            }
            return count;
        }
        if (this.videos != null) {
            count = this.videos.size();
        }
        return count;
    }

    @Override
    public final int getDataViewType(int position) {
        // Folders and videos share one view type and one row layout.
        return 1;
    }

    @Override
    public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(ScreenInfo.getAppContext()).inflate(R.layout.video_album_video_item, viewGroup, false);
        BaseRecyclerViewHolder baseRecyclerViewHolder = new BaseRecyclerViewHolder(itemView);
        // The adapter itself handles clicks for every row, and each row identifies itself through
        // its tags.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        ((CheckBox) baseRecyclerViewHolder.findOptionalView(R.id.checkbox)).setOnCheckedChangeListener(new VideoItemCheckListener(this));
        return baseRecyclerViewHolder;
    }

    @Override
    public final void bindDataViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position) {
        Object album;
        if (this.showAlbums) {
            album = this.albums == null ? null : this.albums.get(position);
        } else {
            album = this.videos == null ? null : this.videos.get(position);
        }
        // These tags let the shared listeners recover the data, position and holder from the
        // clicked view alone.
        baseRecyclerViewHolder.itemView.setTag(R.id.tag_item_data, album);
        baseRecyclerViewHolder.itemView.setTag(R.id.tag_item_position, Integer.valueOf(position));
        baseRecyclerViewHolder.itemView.setTag(R.id.tag_view_holder, baseRecyclerViewHolder);
        String title;
        if (album != null) {
            String thumbnailUrl;
            if (this.showAlbums) {
                VideoFolder videoFolder = (VideoFolder) album;
                if (videoFolder.isEmpty()) {
                    CommonUtils.loadImage(this.context, "", (ImageView) baseRecyclerViewHolder.findOptionalView(R.id.video_thumnail_iv));
                } else {
                    // A folder's thumbnail comes from its first video file.
                    CommonUtils.loadUri(this.context, Uri.fromFile(new File(videoFolder.getVideo(0).filePath)), (ImageView) baseRecyclerViewHolder.findOptionalView(R.id.video_thumnail_iv));
                }
                ((TextView) baseRecyclerViewHolder.findOptionalView(R.id.video_title)).setText(videoFolder.getDisplayName(ScreenInfo.getAppContext()));
                ((TextView) baseRecyclerViewHolder.findOptionalView(R.id.video_size)).setText(String.format("%1$s    %2$s", new Object[]{this.context.getString(R.string.video_count, new Object[]{Integer.valueOf(videoFolder.getVideoCount())}), CommonUtils.formatSize(videoFolder.getTotalSize())}));
            } else {
                VideoItem videoItem = (VideoItem) album;
                // Files accepted by StorageUtils.isInVideoDir look up a cached thumbnail and
                // title, keyed by the item's title. Other files, or cache misses, fall back to a
                // frame from the file itself and to the item's own title.
                if (StorageUtils.isInVideoDir(videoItem.filePath)) {
                    thumbnailUrl = VideoInfoCache.getInstance().getThumbnailUrl(videoItem.title);
                } else {
                    thumbnailUrl = "";
                }
                if (TextUtils.isEmpty(thumbnailUrl)) {
                    CommonUtils.loadUri(this.context, Uri.fromFile(new File(videoItem.filePath)), (ImageView) baseRecyclerViewHolder.findOptionalView(R.id.video_thumnail_iv));
                } else {
                    CommonUtils.loadImage(this.context, thumbnailUrl, (ImageView) baseRecyclerViewHolder.findOptionalView(R.id.video_thumnail_iv));
                }
                if (StorageUtils.isInVideoDir(videoItem.filePath)) {
                    title = VideoInfoCache.getInstance().getTitle(videoItem.title);
                } else {
                    title = "";
                }
                ((TextView) baseRecyclerViewHolder.findOptionalView(R.id.video_title)).setText(TextUtils.isEmpty(title) ? videoItem.title : title);
                ((TextView) baseRecyclerViewHolder.findOptionalView(R.id.video_size)).setText(String.format("%1$s    %2$s", new Object[]{CommonUtils.formatDuration(videoItem.duration), CommonUtils.formatSize(videoItem.size)}));
            }
        }
        ((CheckBox) baseRecyclerViewHolder.findOptionalView(R.id.checkbox)).setTag(R.id.tag_item_position, Integer.valueOf(position));
        ((CheckBox) baseRecyclerViewHolder.findOptionalView(R.id.checkbox)).setVisibility(this.activity.editMode ? 0 : 8);
        ((CheckBox) baseRecyclerViewHolder.findOptionalView(R.id.checkbox)).setChecked(this.selectedPositions.contains(Integer.valueOf(position)));
    }

    @Override
    public final void prepareViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder) {
        ((TextView) baseRecyclerViewHolder.findOptionalView(R.id.video_title)).setText("");
        ((TextView) baseRecyclerViewHolder.findOptionalView(R.id.video_size)).setText("");
    }
}
