/*
 * Shows one app's details and drives its install button. onCreate fills the screen from the
 * AppResItem in the intent and then asks AppDataManager for the full AppDetailInfo. bindAppDetail
 * later redraws the title, screenshots, tags, description, metadata, changelog and comments from
 * that data. resolveInstallStatus turns the installed package, any downloaded APK or the download
 * flags into an installStatus code. updateBottomBar maps that code to the progress button's text,
 * progress and click listener. The broadcast receivers and the refresh handler are built in the
 * constructor, registered or resumed during the screen's life, and released in onDestroy.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.carousel.CarouselView;
import com.mi.dlabs.component.commonview.base.BaseTextView;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.app.AppDataManager;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;
import com.mi.dlabs.vr.vrbiz.data.LocalInstalledAppInfo;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.BottomOperationBar;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用详情
 */
public class AppDetailInfoActivity extends BaseActivity {

    /**
     * Summary item from the launching intent, which may be null. It supplies the title, rating,
     * size, package name and app id until the full details arrive.
     */
    protected AppResItem appItem;

    /**
     * Stays null until the details load. While it is null, bindAppDetail and updateComments do
     * nothing and updateBottomBar disables the button.
     */
    protected AppDetailInfo appDetailInfo;

    /**
     * bindAppDetail resumes this handler, updateBottomBar pauses it for an installed app, and
     * onDestroy quits it.
     */
    protected StatusRefreshHandler refreshThread;

    TitleBarStyleB titleBar;

    ImageView extendButton;

    CarouselView carouselView;

    RatingBar ratingBar;

    TextView fileSizeView;

    TextView needHandleView;

    TextView supportKinectView;

    BaseTextView descriptionView;

    private TextView commentCountView;

    private TextView showAllView;

    TextView categoryView;

    TextView authorView;

    TextView updateTimeView;

    TextView versionView;

    TextView changelogView;

    TextView changelogTitleView;

    protected BottomOperationBar bottomBar;

    private BroadcastReceiver downloadReceiver;

    private BroadcastReceiver packageReceiver;

    private View scrollView;

    private View belowCommentTitleLine;

    private View commentTitleArea;

    /**
     * Whether the description shows all of its lines. It starts collapsed and only
     * toggleDescription flips it.
     */
    boolean expanded = false;

    /**
     * Set by loadAppDetail when there is no network, so that the details request was skipped.
     */
    protected boolean needsRefresh = false;

    /**
     * While this is true, resolveInstallStatus and updateBottomBar return at once and leave
     * installStatus and the button untouched.
     */
    protected boolean initialized = false;

    /**
     * Codes assigned here: 0 not downloaded, 3 installed, 5 downloading, 6 paused, 9 APK present
     * on disk. updateComments also accepts 4.
     */
    protected int installStatus = 0;

    protected boolean resumed = false;

    /**
     * Set to this in the constructor, and read by the carousel adapter for inflation and image
     * loading.
     */
    protected Context context;

    private View.OnClickListener launchClickListener;

    private View.OnClickListener installClickListener;

    private View.OnClickListener startDownloadClickListener;

    private View.OnClickListener downloadingClickListener;

    private View.OnClickListener pausedClickListener;

    private LinearLayout commentContentArea;

    private LinearLayout commentEmptyView;

    private TextView commentEmptyText;


    /**
     * The receivers, the five button listeners and the handler all exist before onCreate runs, so
     * onCreate can register them and updateBottomBar can hand them out.
     */
    public AppDetailInfoActivity() {
        downloadReceiver = new AppDetailDownloadReceiver(this);
        packageReceiver = new AppDetailInstallReceiver(this);
        launchClickListener = new AppLaunchAction(this);
        installClickListener = new AppInstallAction(this);
        startDownloadClickListener = new AppDownloadAction(this);
        downloadingClickListener = new AppDetailLoadTask(this);
        pausedClickListener = new NetworkCheckTask(this);
        refreshThread = new StatusRefreshHandler(
                AppDetailInfoActivity.this, "AppDetailInfoActivity#RefreshProgressThread");
        context = this;
    }

    /**
     * 用详情数据填充界面
     */
    static void bindAppDetail(AppDetailInfoActivity activity) {
        // Nothing is bound until details exist. Views whose updates are guarded below, such as
        // file size, category or author, keep whatever onCreate put there when the matching value
        // is missing.
        if (activity.appDetailInfo != null) {
            activity.refreshThread.resume();
            activity.titleBar.setTitle(activity.appDetailInfo.getName());
            activity.ratingBar.setRating((float) activity.appDetailInfo.getRating());
            // Builds a fresh list so the adapter gets an empty list rather than null when there
            // are no screenshots. This replaces the one-empty-URL placeholder adapter from
            // onCreate.
            List<String> urls = new ArrayList<String>();
            ArrayList<String> screenshotUrlList = activity.appDetailInfo.getScreenshotUrlList();
            if (screenshotUrlList != null && !screenshotUrlList.isEmpty()) {
                urls.addAll(screenshotUrlList);
            }
            activity.carouselView.setAdapter(new AppDetailCarouselViewAdapter(activity, urls));
            if (activity.appDetailInfo.isRequireController()) {
                activity.needHandleView.setVisibility(View.VISIBLE);
            } else {
                activity.needHandleView.setVisibility(View.GONE);
            }
            if (activity.appDetailInfo.isSupportMotionTracking()) {
                activity.supportKinectView.setVisibility(View.VISIBLE);
            } else {
                activity.supportKinectView.setVisibility(View.GONE);
            }
            // With a size of zero, the view keeps its onCreate state, which is INVISIBLE if the
            // summary item had no size either.
            if (activity.appDetailInfo.getFileSize() > 0) {
                activity.fileSizeView.setVisibility(View.VISIBLE);
                activity.fileSizeView.setText(CommonUtils.formatSize(activity.appDetailInfo.getFileSize()));
            }
            activity.descriptionView.setText(TextUtils.isEmpty(activity.appDetailInfo.getDescription())
                    ? activity.getString(R.string.empty_descripition) : activity.appDetailInfo.getDescription());

            // 描述超过4行时显示展开按钮
            BaseTextView description = activity.descriptionView;
            // StaticLayout ignores setMaxLines, so this counts every line of the text at the
            // view's content width, once the view has been laid out and has that width.
            // The threshold of 4 matches the collapsed limit in toggleDescription.
            description.post(() -> {
                int lineCount = new StaticLayout(description.getText(), description.getPaint(),
                        description.getWidth() - description.getPaddingLeft() - description.getPaddingRight(),
                        Layout.Alignment.ALIGN_NORMAL, description.getLineSpacingMultiplier(),
                        description.getLineSpacingExtra(), true).getLineCount();
                activity.extendButton.setVisibility(lineCount > 4 ? View.VISIBLE : View.GONE);
            });

            // Example: the categories Game and Action produce the category title, a space, then
            // "Game / Action".
            ArrayList categories = activity.appDetailInfo.getCategories();
            if (categories != null && !categories.isEmpty()) {
                activity.categoryView.setText(activity.getResources().getText(R.string.app_category_title) + " "
                        + joinCategories(categories));
            }
            if (activity.appDetailInfo.getAuthor() != null) {
                activity.authorView.setText(activity.getResources().getText(R.string.app_author_title) + " "
                        + activity.appDetailInfo.getAuthor());
            }
            if (activity.appDetailInfo.getLastUpdateTime() > 0) {
                activity.updateTimeView.setText(activity.getResources().getText(R.string.app_updatetime_title) + " "
                        + CommonUtils.formatDate(activity.appDetailInfo.getLastUpdateTime()));
            }
            if (activity.appDetailInfo.getVersion() != null) {
                activity.versionView.setText(activity.getResources().getText(R.string.app_version_title) + " "
                        + activity.appDetailInfo.getVersion());
            }
            // A null or empty changelog hides both the heading and the body, so no bare heading is
            // left on screen.
            if (activity.appDetailInfo.getChangelog() != null && !activity.appDetailInfo.getChangelog().isEmpty()) {
                activity.changelogView.setText(activity.appDetailInfo.getChangelog());
                activity.changelogView.setVisibility(View.VISIBLE);
                activity.changelogTitleView.setVisibility(View.VISIBLE);
            } else {
                activity.changelogView.setVisibility(View.GONE);
                activity.changelogTitleView.setVisibility(View.GONE);
            }
            // Comment rows come from the same loaded details.
            activity.updateComments();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableGesture(false);
        CommonUtils.setStatusBarColor(this, R.color.title_bar_style_b_bg, false);
        this.inflateContent(R.layout.app_detail_info_activity);
        // This can be null when the extra is absent; the appItem block below and loadAppDetail
        // both check for that.
        appItem = getIntent().getParcelableExtra("EXTRA_APP_ITEM");


        titleBar = (TitleBarStyleB) findViewById(R.id.titlebar);

        bottomBar = (BottomOperationBar) findViewById(R.id.bottom_bar);
        bottomBar.getCenterButton().setVisibility(View.GONE);
        bottomBar.getProgressButton().setVisibility(View.VISIBLE);
        bottomBar.getProgressButton().setState(1);

        carouselView = (CarouselView) findViewById(R.id.image_view_pager);
        // A placeholder list with one empty URL, so the carousel has a slide before the real
        // screenshots arrive.
        List<String> urls = new ArrayList<String>();
        urls.add("");
        carouselView.setAdapter(new AppDetailCarouselViewAdapter(this, urls));

        extendButton = (ImageView) findViewById(R.id.extend_btn);

        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        fileSizeView = (TextView) findViewById(R.id.file_size);
        needHandleView = (TextView) findViewById(R.id.need_handle);
        supportKinectView = (TextView) findViewById(R.id.support_kinect);
        descriptionView = (BaseTextView) findViewById(R.id.description);
        commentCountView = (TextView) findViewById(R.id.comment_count_tv);
        showAllView = (TextView) findViewById(R.id.show_all_tv);
        belowCommentTitleLine = findViewById(R.id.below_comment_title_area_line);
        commentTitleArea = findViewById(R.id.comment_title_area);
        commentContentArea = (LinearLayout) findViewById(R.id.comment_content_area);
        categoryView = (TextView) findViewById(R.id.app_category_tv);
        authorView = (TextView) findViewById(R.id.app_author_tv);
        updateTimeView = (TextView) findViewById(R.id.app_updatetime_tv);
        versionView = (TextView) findViewById(R.id.app_version_tv);
        changelogView = (TextView) findViewById(R.id.app_changelog_tv);
        changelogTitleView = (TextView) findViewById(R.id.app_changelog_title_tv);
        scrollView = findViewById(R.id.scrollView);
        commentEmptyView = (LinearLayout) findViewById(R.id.comment_empty_view);
        commentEmptyText = (TextView) findViewById(R.id.comment_empty_tv);
        scrollView.setOnTouchListener(new ActivityTouchListener(this));
        extendButton.setOnClickListener(AppDetailFirstClickListener.createListener(this));
        // Runs before any details exist, so only appItem's package name counts: if it is installed
        // the status is 3, otherwise 0. updateBottomBar then disables the button because
        // appDetailInfo is still null.
        resolveInstallStatus();
        updateBottomBar();

        if (appItem != null) {
            titleBar.setTitle(appItem.getName());
            ratingBar.setRating((float) appItem.getRating());

            // 初始化为得到网络数据填充界面
            if (appItem.getFileSize() > 0) {
                fileSizeView.setVisibility(View.VISIBLE);
                fileSizeView.setText(CommonUtils.formatSize(appItem.getFileSize()));
            } else {
                // INVISIBLE, unlike GONE, still keeps the view's space in the layout.
                fileSizeView.setVisibility(View.INVISIBLE);
            }


            // The tags and the comment section start hidden; bindAppDetail and updateComments set
            // their final visibility once details load.
            needHandleView.setVisibility(View.GONE);
            supportKinectView.setVisibility(View.GONE);

            descriptionView.setText(R.string.empty_descripition);
            commentTitleArea.setVisibility(View.GONE);
            commentContentArea.setVisibility(View.GONE);
            showAllView.setVisibility(View.GONE);
            belowCommentTitleLine.setVisibility(View.GONE);
        }
        loadAppDetail();
        // Download-complete and connectivity broadcasts go to one receiver, and package added and
        // removed broadcasts go to the other.
        if (downloadReceiver != null) {
            final IntentFilter downloadFilter = new IntentFilter();
            downloadFilter.addAction("com.mi.dlabs.downloads.intent.action.DOWNLOAD_COMPLETE");
            downloadFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            CommonUtils.registerReceiverSafe(this, downloadReceiver, downloadFilter);
        }
        if (packageReceiver != null) {
            final IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: URI, so the filter matches them only when this
            // scheme is declared.
            packageFilter.addDataScheme("package");
            CommonUtils.registerReceiverSafe(this, packageReceiver, packageFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the two registrations in onCreate and also stops carousel autoplay and the
        // refresh handler.
        CommonUtils.unregisterReceiverSafe(this, downloadReceiver);
        CommonUtils.unregisterReceiverSafe(this, packageReceiver);
        carouselView.stopAutoPlay();
        refreshThread.quit();

    }

    /**
     * Returns true only when a non-empty package name is given and a file exists at the APK path
     * StorageUtils derives for it. A null or empty name returns false without touching storage.
     */
    protected static boolean hasDownloadedFile(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            String apkPath = StorageUtils.getAppApkPath(packageName);
            if (new File(apkPath).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析安装状态
     */
    protected final void resolveInstallStatus() {
        // The whole resolution is skipped once initialized is set, so installStatus keeps its
        // previous value.
        if (!initialized) {
            String packageName = null;
            // Loaded details take priority over the intent's summary when choosing the package
            // name.
            if (appDetailInfo != null) {
                packageName = appDetailInfo.getPackageName();
            } else if (appItem != null) {
                packageName = appItem.getPackageName();
            }
            // The checks run in priority order: installed beats a downloaded APK, which beats the
            // downloading and paused flags. Example: details are loaded, the app is not installed
            // and the APK file exists, so installStatus becomes 9 and the details' status is set
            // to 4.
            if (!TextUtils.isEmpty(packageName)
                    && CommonUtils.isPackageInstalled(packageName, this)) {
                installStatus = 3;
            } else if (appDetailInfo != null) {
                String downloadResult = StorageUtils.getAppApkPath(appDetailInfo.getPackageName());
                // An empty path counts as not downloaded, the same as a missing file.
                if (!TextUtils.isEmpty(downloadResult) && new File(downloadResult).exists()) {
                    appDetailInfo.setStatus(4);
                    installStatus = 9;
                } else if (appDetailInfo.isResStatusDownloading()) {
                    installStatus = 5;
                } else if (appDetailInfo.isResStatusDownloadingPause()) {
                    installStatus = 6;
                } else {
                    installStatus = 0;
                }
            } else {
                installStatus = 0;
            }
        }
    }

    /**
     * 根据安装状态更新底部栏
     */
    protected final void updateBottomBar() {
        // Unless initialized is set, each call first makes the button visible and enabled, then
        // fills it in for the current code.
        if (!initialized) {
            bottomBar.getProgressButton().setVisibility(View.VISIBLE);
            bottomBar.getProgressButton().setEnabled(true);
            switch (installStatus) {
                case 0:
                    bottomBar.getProgressButton().setButtonText(R.string.app_install_text);
                    bottomBar.getProgressButton().setState(1);
                    bottomBar.getProgressButton().setOnClickListener(startDownloadClickListener);
                    break;

                case 5:
                    // The percentage is computed as a double and then truncated. Example: 30 MB
                    // downloaded of 120 MB gives 25. A size of zero or less shows 0 instead of
                    // dividing by it.
                    if (appDetailInfo.getFileSize() > 0) {
                        bottomBar.getProgressButton().setProgress((int) (appDetailInfo.getDownloadedSize() / (double) appDetailInfo.getFileSize() * 100));
                    } else {
                        bottomBar.getProgressButton().setProgress(0);
                    }
                    bottomBar.getProgressButton().setOnClickListener(downloadingClickListener);
                    break;

                case 6:
                    if (appDetailInfo.getFileSize() > 0) {
                        bottomBar.getProgressButton().setProgress((int) (appDetailInfo.getDownloadedSize() / (double) appDetailInfo.getFileSize() * 100));
                    } else {
                        bottomBar.getProgressButton().setProgress(0);
                    }
                    bottomBar.getProgressButton().setButtonText(R.string.pause_status);
                    bottomBar.getProgressButton().setOnClickListener(pausedClickListener);
                    break;

                case 9:
                    bottomBar.getProgressButton().setButtonText(R.string.app_install_text);
                    bottomBar.getProgressButton().setState(1);
                    bottomBar.getProgressButton().setOnClickListener(installClickListener);
                    break;

                // Pauses the refresh handler for an installed app; the next bindAppDetail resumes
                // it.
                case 3:
                    refreshThread.pause();
                    bottomBar.getProgressButton().setButtonText(R.string.app_launch_text);
                    bottomBar.getProgressButton().setState(1);
                    bottomBar.getProgressButton().setOnClickListener(launchClickListener);
                    break;

                // Any other code leaves the button's text, state and listener unchanged.
                default:
                    break;
            }
            // Without details, the button shows the resolved text but can't be clicked.
            if (appDetailInfo == null) {
                bottomBar.getProgressButton().setEnabled(false);
            }
        }
    }

    /**
     * 更新评论显示
     */
    final void updateComments() {
        // Three outcomes. If comments exist, rows are shown with the count and a show-all link. If
        // there are none but the user is logged in and installStatus is 3 or 4, an empty area
        // invites a comment. Otherwise the whole section is hidden.
        if (appDetailInfo != null) {
            List<AppDetailInfo.AppComment> commentList = appDetailInfo.getCommentList();
            if (commentList != null && !commentList.isEmpty()) {
                commentTitleArea.setVisibility(View.VISIBLE);
                commentContentArea.setVisibility(View.VISIBLE);
                showAllView.setVisibility(View.VISIBLE);
                commentEmptyView.setVisibility(View.GONE);

                AppDetailInfo.AppComment appComment;
                // One row is inflated and appended to the content area for each comment, in list
                // order.
                for (int i = 0; i < commentList.size(); i++) {
                    appComment = commentList.get(i);
                    // Inflated with no parent and attachToRoot false; addView below attaches it.
                    View commentView = LayoutInflater.from(this).inflate(R.layout.app_detail_info_comment_item_view, null, false);
                    String avatar = appComment.getAvatar();
                    if (!TextUtils.isEmpty(avatar)) {
                        // The avatar is loaded only when a URL is present, at 20dp square, through
                        // the application context.
                        CommonUtils.loadAvatar(
                                ScreenInfo.getAppContext(),
                                avatar,
                                (ImageView) commentView.findViewById(R.id.head_icon_iv),
                                CommonUtils.dpToPx(ScreenInfo.getAppContext(), 20.0F),
                                CommonUtils.dpToPx(ScreenInfo.getAppContext(), 20.0F));
                    }

                    TextView userNickTV = (TextView) commentView.findViewById(R.id.user_nick_tv);
                    TextView commentTV = (TextView) commentView.findViewById(R.id.comment_tv);
                    RatingBar ratingBar = (RatingBar) commentView.findViewById(R.id.rating_bar);
                    userNickTV.setText(appComment.getNickName());
                    commentTV.setText(appComment.getContent());
                    ratingBar.setRating((float) appComment.getRating());
                    commentContentArea.addView(commentView);
                }

                // The number comes from getReviewCount, not from the list size, so it can differ
                // from the rows shown. Example: 3 rows with "(57)".
                commentCountView.setText("(" + String.valueOf(appDetailInfo.getReviewCount()) + ")");
                belowCommentTitleLine.setVisibility(View.VISIBLE);
                showAllView.setOnClickListener(AppDetailSecondClickListener.createListener(this));

            } else {
                boolean isLoggedIn = VRAccountManager.getInstance().isLoggedIn();
                if (isLoggedIn && (installStatus == 3 || installStatus == 4)) {
                    commentTitleArea.setVisibility(View.VISIBLE);
                    commentContentArea.setVisibility(View.GONE);
                    showAllView.setVisibility(View.GONE);
                    commentEmptyView.setVisibility(View.VISIBLE);
                    commentCountView.setText("(" + getResources().getText(R.string.comment_empty_title) + ")");
                    belowCommentTitleLine.setVisibility(View.VISIBLE);
                    commentEmptyText.setText(R.string.comment_empty_tv_compose_comment);
                    Drawable rightIcon = getResources().getDrawable(R.drawable.arrow_blue);
                    // setCompoundDrawables draws the drawable with whatever bounds it already has,
                    // so they are set here to its minimum size.
                    rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
                    commentEmptyText.setCompoundDrawables(null, null, rightIcon, null);
                    // The padding value is in pixels, not dp.
                    commentEmptyText.setCompoundDrawablePadding(5);
                    commentEmptyText.setOnClickListener(AppDetailThirdClickListener.createListener(this));
                } else {
                    commentTitleArea.setVisibility(View.GONE);
                    commentContentArea.setVisibility(View.GONE);
                    showAllView.setVisibility(View.GONE);
                    commentEmptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 加载应用详情数据
     */
    protected final void loadAppDetail() {
        // When offline, no request is made and needsRefresh is set. When online but appItem is
        // null, nothing is requested and needsRefresh is left as it was.
        if (StorageUtils.checkNetworkAvailable()) {
            if (appItem != null) {
                long appId = appItem.getId();
                // The result is delivered to an AppDetailInfoReceiver that holds this activity.
                AppDataManager.getInstance().getAppDetailInfo(appId, new AppDetailInfoReceiver(this));
            }
        } else {
            needsRefresh = true;
        }
    }

    /**
     * 拼接分类
     */
    private static String joinCategories(List<String> categoryList) {
        // Example: [A, B, C] gives "A / B / C", a single entry comes back unchanged, and null or
        // empty gives "".
        String categoryText = "";
        if (categoryList != null && !categoryList.isEmpty()) {
            categoryText = categoryList.get(0);
            int size = categoryList.size();
            for (int i = 1; i < size; i++) {
                categoryText += " / " + categoryList.get(i);
            }
        }
        return categoryText;
    }

    /**
     * 展开或收起描述
     */
    static void toggleDescription(AppDetailInfoActivity activity, View view) {
        // Each call switches between collapsed at 4 lines and unlimited lines, and swaps the
        // button icon to match.
        activity.expanded = !activity.expanded;
        activity.extendButton.setImageResource(activity.expanded
                ? R.drawable.word_recover_btn_bg : R.drawable.word_extend_btn_bg);
        activity.descriptionView.setMaxLines(activity.expanded ? Integer.MAX_VALUE : 4);
        activity.descriptionView.requestLayout();
        // Expand and collapse are both counted under the same event key.
        CommonUtils.trackEvent("category_stat_count", "key_app_detail_extend_info_btn");
    }

    /**
     * 打开全部评论列表
     */
    static void showAllComments(AppDetailInfoActivity activity, View view) {
        // Requires loaded details, because the package name, id, name and version all come from
        // appDetailInfo.
        String packageName = activity.appDetailInfo.getPackageName();
        // The installed version name stays empty when the package name is empty or StorageUtils
        // finds no local install. It is passed along with the server's version.
        String installedVersionName = "";
        if (!TextUtils.isEmpty(packageName)) {
            LocalInstalledAppInfo installedInfo = StorageUtils.getInstalledAppInfo(packageName);
            if (installedInfo != null) {
                installedVersionName = installedInfo.appVersionName;
            }
        }
        AppCommentListActivity.start(activity, activity.appDetailInfo.getId(), activity.appDetailInfo.getName(),
                packageName, installedVersionName, activity.appDetailInfo.getVersion());
        CommonUtils.trackEvent("category_stat_count", "key_app_detail_show_all_comments_btn");
    }

    /**
     * 已安装时打开发表评论页面
     */
    static void composeComment(AppDetailInfoActivity activity, View view) {
        String packageName = activity.appDetailInfo.getPackageName();
        // Opens the composer only when the package is installed on this device; otherwise it only
        // shows a toast.
        if (!TextUtils.isEmpty(packageName) && CommonUtils.isPackageInstalled(packageName, activity)) {
            String installedVersionName = "";
            if (!TextUtils.isEmpty(packageName)) {
                LocalInstalledAppInfo installedInfo = StorageUtils.getInstalledAppInfo(packageName);
                if (installedInfo != null) {
                    installedVersionName = installedInfo.appVersionName;
                }
            }
            AppComposeCommentActivity.start(activity, activity.appDetailInfo.getId(),
                    activity.appDetailInfo.getName(), packageName, installedVersionName);
        } else {
            StorageUtils.showToastResource(R.string.app_start_comment_not_installed);
        }
    }

}
