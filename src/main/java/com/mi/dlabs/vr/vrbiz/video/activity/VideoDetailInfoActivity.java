/*
 * Shows one video's detail page in two passes. The first pass paints at once from the VideoResItem
 * passed in the EXTRA_VIDEO_ITEM extra. The second pass uses fuller VideoDetailInfo fetched
 * through VideoApi. updateBasicInfo draws from resItem alone; showDetailInfo repaints from
 * detailInfo once it is set; updateDownloadButton derives the bottom bar's play and download
 * controls from detailInfo when present, otherwise from resItem and a check for a local file.
 * resItem, detailInfo and the isDownloaded latch are shared by these methods. A new intent resets
 * them all before repainting. One receiver handles download-complete and connectivity broadcasts,
 * and a progress refresher thread is paused, resumed and finally quit as the download state
 * changes.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.carousel.CarouselView;
import com.mi.dlabs.component.commonview.base.BaseTextView;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.VideoDetailInfo;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.BottomOperationBar;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

import java.io.File;
import java.util.ArrayList;

/**
 * 视频详情页
 *
 */
public class VideoDetailInfoActivity extends BaseActivity {
    /**
     * The item the page was opened with. It drives the first paint and supplies the id for the
     * detail request, and it is replaced on each new intent.
     */
    protected VideoResItem resItem;
    TitleBarStyleB titleBar;
    private BottomOperationBar bottomBar;
    CarouselView imagePager;
    /**
     * Stays null until fetched details are stored here. While it is null, showDetailInfo draws
     * nothing and updateDownloadButton falls back to resItem.
     */
    protected VideoDetailInfo detailInfo;
    /**
     * Latched true once a local copy is found or the details report the file exists, so later
     * refreshes skip the disk check. It is cleared only by onNewIntent.
     */
    protected boolean isDownloaded = false;
    protected boolean isRefreshing = false;
    /**
     * Set by loadDetailInfo when it skips the request for lack of network. Nothing in this class
     * clears it.
     */
    protected boolean needsNetworkRetry = false;
    ImageView panoramaIcon;
    ImageView threeDIcon;
    TextView durationView, sizeView, playCountView;
    TextView descriptionTitleView;
    protected BaseTextView descriptionText;
    protected ImageView expandButton;
    View sourceArea;
    TextView commentCountView, showAllView;
    TextView recommendTitleView; // 推荐列表标题
    View recommendTitleLine;    // 推荐列表标题下线条
    View commentTitleLine;
    LinearLayout recommendContainer, commentContainer;
    View commentTitleArea;
    /**
     * Created with the activity. showDetailInfo resumes it in download-play mode,
     * updateDownloadButton pauses it once a local copy exists, and onDestroy quits it.
     */
    DownloadProgressHandler refreshThread = new DownloadProgressHandler(this, "VideoDetailInfoActivity#RefreshProgressThread");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBarColor(this, R.color.title_bar_style_b_bg, false);
        inflateContent(R.layout.video_detail_info_activity);
        // A single receiver gets both download-complete and connectivity broadcasts. It stays
        // registered until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mi.dlabs.downloads.intent.action.DOWNLOAD_COMPLETE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(downloadReceiver, filter);
        // Must be read before updateDownloadButton and updateBasicInfo below, since both read
        // resItem. If the extra is missing, both leave their defaults in place.
        resItem = getIntent().getParcelableExtra("EXTRA_VIDEO_ITEM");
        titleBar = (TitleBarStyleB) findViewById(R.id.titlebar);
        bottomBar = (BottomOperationBar) findViewById(R.id.bottom_bar);
        bottomBar.getProgressButton().setVisibility(View.GONE);
        bottomBar.getCenterButton().setVisibility(View.VISIBLE);
        bottomBar.getCenterButton().setText(R.string.play);
        imagePager = (CarouselView) findViewById(R.id.image_view_pager);
        // A single-entry list gives the carousel one page before detailInfo supplies the
        // screenshot URLs.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add("");
        imagePager.setAdapter(new BannerCarouselAdapter(this, imageUrls));
        expandButton = (ImageView) findViewById(R.id.extend_btn);
        sourceArea = findViewById(R.id.source_area);
        panoramaIcon = (ImageView) findViewById(R.id.video_type_iv_panorama);
        threeDIcon = (ImageView) findViewById(R.id.video_type_iv_3d);
        durationView = (TextView) findViewById(R.id.duration);
        sizeView = (TextView) findViewById(R.id.size);
        playCountView = (TextView) findViewById(R.id.play_count);
        descriptionTitleView = (TextView) findViewById(R.id.description_title);
        descriptionText = (BaseTextView) findViewById(R.id.description);
        commentCountView = (TextView) findViewById(R.id.comment_count_tv);
        showAllView = (TextView) findViewById(R.id.show_all_tv);
        recommendTitleView = (TextView) findViewById(R.id.recommend_title);
        recommendTitleLine = findViewById(R.id.below_recommend_title_line);
        commentTitleLine = findViewById(R.id.below_comment_title_area_line);
        commentTitleArea = findViewById(R.id.comment_title_area);
        recommendContainer = (LinearLayout) findViewById(R.id.recommend_content_area);
        commentContainer = (LinearLayout) findViewById(R.id.comment_content_area);
        // Every view lookup above must finish first, because the update calls below touch these
        // fields.
        expandButton.setOnClickListener(new ToggleDescriptionAction(this));
        bottomBar.getLeftButton().setBackgroundResource(R.drawable.details_collection_btn);
        bottomBar.getLeftButton().setOnClickListener(favoriteClickListener);
        bottomBar.getCenterButton().setOnClickListener(playClickListener);
        bottomBar.getCenterButton().setText(R.string.play);
        // Paints from resItem first so the page fills immediately, then starts the asynchronous
        // detail request.
        updateDownloadButton();
        updateBasicInfo();
        loadDetailInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The activity is reused for a new item, so everything tied to the old one is cleared
        // before repainting. This covers the rows showDetailInfo appended, the carousel, the
        // description and the download latch.
        resItem = null;
        detailInfo = null;
        isDownloaded = false;
        recommendContainer.removeAllViews();
        commentContainer.removeAllViews();
        imagePager.setAdapter(null);
        descriptionTitleView.setVisibility(View.GONE);
        descriptionText.setText(R.string.empty_descripition);
        expandButton.setVisibility(View.GONE);
        resItem = intent.getParcelableExtra("EXTRA_VIDEO_ITEM");
        updateDownloadButton();
        updateBasicInfo();
        loadDetailInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        // Stops carousel auto-play and ends the progress thread so neither keeps running after the
        // activity is gone.
        imagePager.stopAutoPlay();
        refreshThread.quit();
    }

    /**
     * Field initializers run when the activity is constructed, so this receiver exists before
     * onCreate registers it, even though it is declared below onCreate.
     */
    private BroadcastReceiver downloadReceiver = new DownloadStateReceiver(this);

    /**
     * 用获取到的详情数据刷新页面
     */
    static void showDetailInfo(VideoDetailInfoActivity activity) {
        // Does nothing while detailInfo is null. Every view it touches was looked up in onCreate.
        if (activity.detailInfo != null) {
            // The progress refresher runs only in download-play mode; updateDownloadButton pauses
            // it again once a local copy is found.
            if (activity.detailInfo.isDownloadPlayMode()) {
                activity.refreshThread.resume();
            }
            activity.titleBar.setTitle(activity.detailInfo.getName());
            ArrayList<String> imageUrls = new ArrayList<String>();
            ArrayList<String> screenshotUrlList = activity.detailInfo.getScreenshotUrlList();
            // A null or empty screenshot list yields an adapter with no URLs.
            if (screenshotUrlList != null && !screenshotUrlList.isEmpty()) {
                imageUrls.addAll(screenshotUrlList);
            }
            activity.imagePager.setAdapter(new BannerCarouselAdapter(activity, imageUrls));
            // Each stat is shown only when positive. Otherwise the view keeps the visibility
            // updateBasicInfo gave it; for example, a watch count of 0 leaves playCountView
            // INVISIBLE.
            if (activity.detailInfo.getDurationInMillisecond() > 0) {
                activity.durationView.setVisibility(View.VISIBLE);
                activity.durationView.setText(CommonUtils.formatDuration(activity.detailInfo.getDurationInMillisecond()));
            }
            if (activity.detailInfo.getFileSize() > 0) {
                activity.sizeView.setVisibility(View.VISIBLE);
                activity.sizeView.setText(CommonUtils.formatSize(activity.detailInfo.getFileSize()));
            }
            if (activity.detailInfo.getWatchCount() > 0) {
                activity.playCountView.setVisibility(View.VISIBLE);
                activity.playCountView.setText(String.valueOf(activity.detailInfo.getWatchCount()));
            }
            // The source block appears only when a source object exists. A null name or thumbnail
            // URL becomes an empty string through nullToEmpty.
            if (activity.detailInfo.getSource() != null) {
                activity.sourceArea.setVisibility(View.VISIBLE);
                ((TextView) activity.sourceArea.findViewById(R.id.source_title)).setText(R.string.video_from_tip);
                ((TextView) activity.sourceArea.findViewById(R.id.source_sub_title))
                        .setText(StringUtils.nullToEmpty(activity.detailInfo.getSource().getName()));
                CommonUtils.loadImage(ScreenInfo.getAppContext(),
                        StringUtils.nullToEmpty(activity.detailInfo.getSource().getThumbnailUrl()),
                        (ImageView) activity.sourceArea.findViewById(R.id.source_avatar));
            } else {
                activity.sourceArea.setVisibility(View.GONE);
            }
            activity.descriptionTitleView.setVisibility(View.VISIBLE);
            activity.descriptionText.setText(TextUtils.isEmpty(activity.detailInfo.getDescription())
                    ? activity.getString(R.string.empty_descripition) : activity.detailInfo.getDescription());
            // 描述超过 3 行时才显示展开按钮; before the first layout the text width is 0, not negative.
            int lineCount = new StaticLayout(activity.descriptionText.getText(), activity.descriptionText.getPaint(),
                    Math.max(0, activity.descriptionText.getWidth() - activity.descriptionText.getPaddingLeft()
                            - activity.descriptionText.getPaddingRight()),
                    Layout.Alignment.ALIGN_NORMAL, activity.descriptionText.getLineSpacingMultiplier(),
                    activity.descriptionText.getLineSpacingExtra(), true).getLineCount();
            // The text is measured with the view's own paint and spacing at its content width. For
            // example, a width of 720 with 24 px padding on each side lays out at 672 px; a result
            // of 4 lines shows the button, while 3 hides it.
            activity.expandButton.setVisibility(lineCount > 3 ? View.VISIBLE : View.GONE);
            // The four combinations of the 3D and panorama flags map onto the two badge icons, the
            // same way updateBasicInfo does for resItem.
            if (activity.detailInfo.is3D() && activity.detailInfo.isPanorama()) {
                activity.panoramaIcon.setVisibility(View.VISIBLE);
                activity.threeDIcon.setVisibility(View.VISIBLE);
            } else if (activity.detailInfo.is3D()) {
                activity.panoramaIcon.setVisibility(View.GONE);
                activity.threeDIcon.setVisibility(View.VISIBLE);
            } else if (activity.detailInfo.isPanorama()) {
                activity.threeDIcon.setVisibility(View.GONE);
                activity.panoramaIcon.setVisibility(View.VISIBLE);
            } else {
                activity.threeDIcon.setVisibility(View.GONE);
                activity.panoramaIcon.setVisibility(View.GONE);
            }
            // Rows are appended without clearing the container first, so the container must
            // already be empty, as onNewIntent leaves it. A null or empty list keeps these
            // sections in the GONE state updateBasicInfo set.
            if (activity.detailInfo.getRecommendationList() != null && !activity.detailInfo.getRecommendationList().isEmpty()) {
                activity.recommendTitleView.setVisibility(View.VISIBLE);
                activity.recommendTitleLine.setVisibility(View.VISIBLE);
                activity.recommendContainer.setVisibility(View.VISIBLE);
                // Each recommendation becomes an inflated row; tapping it goes to
                // RecommendationClickAction with that recommendation.
                for (int i = 0; i < activity.detailInfo.getRecommendationList().size(); i++) {
                    // Each entry is cast to Recommendation, so any other element type would throw
                    // ClassCastException.
                    VideoDetailInfo.Recommendation recommendation =
                            (VideoDetailInfo.Recommendation) activity.detailInfo.getRecommendationList().get(i);
                    View itemView = LayoutInflater.from(activity)
                            .inflate(R.layout.video_detail_recommend_list_item, null, false);
                    CommonUtils.loadImage(ScreenInfo.getAppContext(), recommendation.getThumbnailUrl(),
                            (ImageView) itemView.findViewById(R.id.thumnail_iv));
                    ((TextView) itemView.findViewById(R.id.first_line_tv)).setText(recommendation.getName());
                    ((TextView) itemView.findViewById(R.id.second_line_tv))
                            .setText(CommonUtils.formatDuration(recommendation.getDurationInMillisecond()));
                    itemView.setOnClickListener(new RecommendationClickAction(activity, recommendation));
                    activity.recommendContainer.addView(itemView);
                }
            }
            // Only the comment header, count and divider are shown, and no comment rows are added.
            // "Show all" gets the shared NoOpClickListener instance.
            if (activity.detailInfo.getCommentList() != null && !activity.detailInfo.getCommentList().isEmpty()) {
                activity.commentTitleArea.setVisibility(View.VISIBLE);
                activity.commentContainer.setVisibility(View.VISIBLE);
                activity.commentCountView.setText(String.valueOf(activity.detailInfo.getCommentCount()));
                activity.commentTitleLine.setVisibility(View.VISIBLE);
                activity.showAllView.setOnClickListener(NoOpClickListener.getInstance());
            }
        }
    }

    /**
     * Resets the bar to defaults first (left button disabled, right button showing the download
     * icon, progress hidden) so every call starts from the same state. It then applies detailInfo
     * if present, otherwise resItem, and with neither set only the defaults remain.
     */
    final void updateDownloadButton() {
        bottomBar.getLeftButton().setEnabled(false);
        bottomBar.getRightButton().setVisibility(View.VISIBLE);
        bottomBar.getProgressBar().setVisibility(View.GONE);
        bottomBar.getRightButton().setImageResource(R.drawable.details_download_btn);
        if (detailInfo != null) {
            // Play is enabled only in online-play mode.
            bottomBar.getCenterButton().setEnabled(detailInfo.isOnLinePlayMode());
            // 若当前是可以下载播放模式，再去判断是否需要下载
            // 否则，则默认将下载按钮置灰
            bottomBar.getRightButton().setEnabled(detailInfo.isDownloadPlayMode());
            if (detailInfo.isDownloadPlayMode()) {
                // Status 4 is written when the file is already known to be downloaded or is found
                // on disk, before isExisted is checked below.
                if (isDownloaded) {
                    detailInfo.setStatus(4);
                } else {
                    // The local path is built from the id and extension; an empty path skips the
                    // disk check.
                    String path = StorageUtils.getVideoFilePath(detailInfo.getId(), detailInfo.getExtension());
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            detailInfo.setStatus(4);
                        }
                    }
                }
                // Already downloaded: stop progress refreshing, latch isDownloaded, and route taps
                // to downloadedClickListener.
                if (detailInfo.isExisted()) {
                    isDownloaded = true;
                    refreshThread.pause();
                    bottomBar.getRightButton().setVisibility(View.VISIBLE);
                    bottomBar.getProgressBar().setVisibility(View.GONE);
                    bottomBar.getRightButton().setImageResource(R.drawable.details_downloaded_btn);
                    bottomBar.getRightButton().setOnClickListener(downloadedClickListener);
                } else if (detailInfo.isResStatusDownloading()) {
                    bottomBar.getRightButton().setVisibility(View.GONE);
                    bottomBar.getProgressBar().setVisibility(View.VISIBLE);
                    if(!bottomBar.getProgressBar().isDownloading()){
                        bottomBar.getProgressBar().setDownloading(true);
                    }
                    // Dividing as double avoids integer truncation before scaling. For example, 30
                    // MB of 120 MB gives 0.25 × 100 = 25, and the cast drops any fraction.
                    bottomBar.getProgressBar().setProgress((int) (detailInfo.getDownloadedSize() / (double) detailInfo.getFileSize() * 100));
                    bottomBar.getProgressBar().setOnClickListener(pauseClickListener);
                } else if (detailInfo.isResStatusDownloadingPause()) {
                    if(bottomBar.getProgressBar().isDownloading()){
                        bottomBar.getProgressBar().setDownloading(false);
                    }
                    bottomBar.getProgressBar().setVisibility(View.VISIBLE);
                    bottomBar.getProgressBar().setProgress((int) (detailInfo.getDownloadedSize() / (double) detailInfo.getFileSize() * 100));
                    bottomBar.getRightButton().setVisibility(View.VISIBLE);
                    bottomBar.getRightButton().setImageResource(R.drawable.details_download_btn);
                    bottomBar.getProgressBar().setOnClickListener(resumeClickListener);
                } else {
                    bottomBar.getRightButton().setVisibility(View.VISIBLE);
                    bottomBar.getProgressBar().setVisibility(View.GONE);
                    bottomBar.getRightButton().setImageResource(R.drawable.details_download_btn);
                    bottomBar.getRightButton().setOnClickListener(downloadClickListener);
                }
            } else {
                // Not downloadable: the button stays visible but disabled.
                bottomBar.getRightButton().setVisibility(View.VISIBLE);
                bottomBar.getRightButton().setEnabled(false);
                bottomBar.getRightButton().setImageResource(R.drawable.details_download_btn);
            }
        } else if (resItem != null) {
            // Without details, only the local-file check is possible. No status is set and no
            // click listener is attached in this branch.
            bottomBar.getCenterButton().setEnabled(resItem.isOnLinePlayMode());
            bottomBar.getRightButton().setEnabled(resItem.isDownloadPlayMode());
            if (resItem.isDownloadPlayMode()) {
                // 当前是可以下载播放模式
                if (!isDownloaded) {
                    String path = StorageUtils.getVideoFilePath(resItem.getId(), resItem.getExtension());
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            refreshThread.pause();
                            isDownloaded = true;
                            bottomBar.getRightButton().setImageResource(R.drawable.details_downloaded_btn);
                        }
                    }
                }
                if (isDownloaded) {
                    bottomBar.getRightButton().setImageResource(R.drawable.details_downloaded_btn);
                } else {
                    bottomBar.getRightButton().setImageResource(R.drawable.details_download_btn);
                }
                // Overrides the earlier setEnabled call: in download-play mode the button is
                // enabled only once a local copy is known.
                bottomBar.getRightButton().setEnabled(isDownloaded);
            } else {
                // 当前禁用掉下载按钮
                bottomBar.getRightButton().setVisibility(View.VISIBLE);
                bottomBar.getRightButton().setEnabled(false);
                bottomBar.getRightButton().setImageResource(R.drawable.details_download_btn);
            }
        }
    }

    /**
     * Each listener is built once per activity and attached as the bar changes state: play,
     * favorite, downloaded tip, start download, pause while downloading, and resume while paused.
     */
    private View.OnClickListener playClickListener = new PlayButtonAction(this);

    private View.OnClickListener favoriteClickListener = new EmptyButtonAction(this);

    private View.OnClickListener downloadedClickListener = new DownloadTipAction(this);

    private View.OnClickListener downloadClickListener = new DownloadButtonAction(this);


    private View.OnClickListener pauseClickListener = new DownloadStatusAction(this);

    private View.OnClickListener resumeClickListener = new ConfirmDownloadAction(this);

    /**
     * Draws the first paint from resItem alone: title, duration, size and type badges. It hides
     * every section that needs detailInfo (description title, play count, recommendations,
     * comments and source). A non-positive duration or size becomes INVISIBLE, which keeps its
     * space in the layout. Does nothing when resItem is null.
     */
    private void updateBasicInfo() {
        if (resItem != null) {
            titleBar.setTitle(resItem.getName());
            if (resItem.getDurationInMillisecond() > 0) {
                durationView.setVisibility(View.VISIBLE);
                durationView.setText(CommonUtils.formatDuration(resItem.getDurationInMillisecond()));
            } else {
                durationView.setVisibility(View.INVISIBLE);
            }
            if (resItem.getFileSize() > 0) {
                sizeView.setVisibility(View.VISIBLE);
                sizeView.setText(CommonUtils.formatSize(resItem.getFileSize()));
            } else {
                sizeView.setVisibility(View.INVISIBLE);
            }
            descriptionTitleView.setVisibility(View.GONE);
            descriptionText.setText(R.string.empty_descripition);
            if (resItem.is3D() && resItem.isPanorama()) {
                panoramaIcon.setVisibility(View.VISIBLE);
                threeDIcon.setVisibility(View.VISIBLE);
            } else if(resItem.is3D()) {
                panoramaIcon.setVisibility(View.GONE);
                threeDIcon.setVisibility(View.VISIBLE);
            } else if (resItem.isPanorama()) {
                threeDIcon.setVisibility(View.GONE);
                panoramaIcon.setVisibility(View.VISIBLE);
            } else {
                threeDIcon.setVisibility(View.GONE);
                panoramaIcon.setVisibility(View.GONE);
            }
            playCountView.setVisibility(View.INVISIBLE);
            recommendTitleView.setVisibility(View.GONE);
            recommendTitleLine.setVisibility(View.GONE);
            recommendContainer.setVisibility(View.GONE);
            commentTitleArea.setVisibility(View.GONE);
            commentContainer.setVisibility(View.GONE);
            commentTitleLine.setVisibility(View.GONE);
            sourceArea.setVisibility(View.GONE);
        }
    }

    /**
     * Requests details for resItem's id only when the network is up, and the result goes to
     * DetailInfoCallback. When offline it only sets needsNetworkRetry; a null resItem sends
     * nothing and sets nothing.
     */
    final void loadDetailInfo() {
        if (StorageUtils.checkNetworkAvailable()) {
            if (resItem != null) {
                VideoApi.getInstance().getVideoDetailInfo(resItem.getId(), new DetailInfoCallback(this));
            }
        } else {
            needsNetworkRetry = true;
        }
    }

    /**
     * The Parcelable cast selects the putExtra overload that onCreate and onNewIntent read back
     * with getParcelableExtra under the same key.
     */
    public static void start(Context context, VideoResItem resItem) {
        Intent intent = new Intent(context, VideoDetailInfoActivity.class);
        intent.putExtra("EXTRA_VIDEO_ITEM", (Parcelable) resItem);
        context.startActivity(intent);
    }

    /**
     * Copies the recommendation's id, duration, name, size and thumbnail into a fresh
     * VideoResItem. Every other field keeps the defaults of a new VideoResItem until details load.
     */
    public static void startFromRecommendation(Context context, VideoDetailInfo.Recommendation recommendation) {
        VideoResItem resItem = new VideoResItem();
        resItem.setId(recommendation.getId());
        resItem.setDuration(recommendation.getDuration());
        resItem.setName(recommendation.getName());
        resItem.setFileSize(recommendation.getFileSize());
        resItem.setThumbnailUrl(recommendation.getThumbnailUrl());
        start(context, resItem);
    }

    /**
     * Only the id and name are set, so the first paint has just these two values to work from.
     */
    public static void startById(Context context, long id, String name) {
        VideoResItem resItem = new VideoResItem();
        resItem.setId(id);
        resItem.setName(name);
        start(context, resItem);
    }
}
