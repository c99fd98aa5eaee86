/*
 * First-run screen that offers recommended apps to install. onCreate keeps only the intent's
 * recommended apps that have a package name and are not installed. It preselects every one of them
 * by putting its id string into selectedIds, and shows either the list or a setup-finished
 * message. RecommendListAdapter and the select button change selectedIds in place. The start
 * button posts a FetchDownloadUrlsTask that later reads selectedIds and recommendItems through
 * DownloadUrlsCallback, and then finishes the screen. Skip just finishes, and back sends the task
 * to the background.
 */
package com.mi.dlabs.vr.hulk.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.AppRecommendItem;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HulkAppRecommendActivity extends BaseActivity {

    private TextView infoText, skipButton;
    private RecommendListAdapter adapter;
    private ImageView finishImage;
    private SwipeRefreshListView recommendListView;
    /**
     * Holds only the uninstalled apps with a non-empty package name; DownloadUrlsCallback uses it
     * to map selected ids back to items.
     */
    List<AppRecommendItem> recommendItems = new ArrayList<AppRecommendItem>();
    TextView selectButton;
    /**
     * Ids stored as String.valueOf(item.id); the adapter, the select button and
     * DownloadUrlsCallback all compare in that form.
     */
    ArrayList<String> selectedIds = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBarColor(this, R.color.default_bg, false);

        inflateContent(R.layout.hulk_app_recommend_activity);
        disableGesture(false);
        infoText = (TextView) findViewById(R.id.init_finish_info_tv);
        selectButton = (TextView) findViewById(R.id.one_app_recommend_tv);
        // The buttons and the list start hidden; the intent handling below decides what becomes
        // visible.
        selectButton.setVisibility(View.INVISIBLE);
        skipButton = (TextView) findViewById(R.id.skip_recommend_tv);
        skipButton.setVisibility(View.INVISIBLE);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HulkAppRecommendActivity.this.finish();

            }
        });
        finishImage = (ImageView) findViewById(R.id.init_finish_iv);
        recommendListView = (SwipeRefreshListView) findViewById(R.id.recommend_list_view);
        recommendListView.setRefreshEnabled(false);
        recommendListView.setVisibility(View.INVISIBLE);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button acts only on the first recommended item, adding or removing its id
                // and swapping the check icon.
                if (!recommendItems.isEmpty()) {
                    Drawable drawable;
                    String id = String.valueOf(recommendItems.get(0).id);
                    if (selectedIds.contains(id)) {
                        selectedIds.remove(id);
                        drawable = getResources().getDrawable(R.drawable.common_check_icon_normal);
                    } else {
                        selectedIds.add(id);
                        drawable = getResources().getDrawable(R.drawable.common_check_icon_checked);
                    }
                    // setCompoundDrawables draws with the drawable's existing bounds, so they are
                    // set to its intrinsic minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    selectButton.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });
        TextView startButton = (TextView) findViewById(R.id.start_btn);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads start only with at least one selection and enough storage; otherwise
                // nothing is fetched.
                if (!selectedIds.isEmpty()) {
                    if (CommonUtils.hasEnoughStorage()) {
                        // The task keeps a reference to this activity and reads its lists on the
                        // async thread after the screen has finished.
                        ScreenInfo.getAsyncThread().postTimedTask(new FetchDownloadUrlsTask(HulkAppRecommendActivity.this));
                    }
                }
                // The screen closes whether or not a fetch was posted.
                HulkAppRecommendActivity.this.finish();
            }
        });
        adapter = new RecommendListAdapter(this, this);
        recommendListView.setAdapter(adapter);
        // With a null intent none of the visibility changes below run, so the buttons and the list
        // stay hidden.
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<AppRecommendItem> recommends =
                    intent.getParcelableArrayListExtra("com.mi.dlabs.vr.hulk.extra_data_recommend_list");
            if (recommends != null && !recommends.isEmpty()) {
                for (AppRecommendItem item : recommends) {
                    String pkg = item.packageName;
                    // Installed apps and items without a package are dropped here, so they are
                    // never shown or selected.
                    if (!TextUtils.isEmpty(pkg) && !CommonUtils.isPackageInstalled(pkg, this)) {
                        recommendItems.add(item);
                    }
                }
            }
            // The show event is tracked only when at least one app is left to offer.
            if (!recommendItems.isEmpty()) {
                CommonUtils.trackEvent("category_stat_count",
                        "key_app_preinstall_show");
                // Every offered app starts out selected; the user deselects what they don't want.
                for (AppRecommendItem item : recommendItems) {
                    selectedIds.add(String.valueOf(item.id));
                }
                selectButton.setVisibility(View.INVISIBLE);
                finishImage.setVisibility(View.INVISIBLE);
                recommendListView.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.VISIBLE);
                infoText.setText(R.string.hulk_app_recommend_apps_text);
                // The adapter appends these items to its own list, which its rows are bound from.
                adapter.addItems(recommendItems);
            } else {
                // With nothing to offer, only the finish image and the setup-finished text are
                // shown.
                selectButton.setVisibility(View.INVISIBLE);
                recommendListView.setVisibility(View.INVISIBLE);
                skipButton.setVisibility(View.INVISIBLE);
                finishImage.setVisibility(View.VISIBLE);
                infoText.setText(R.string.hulk_app_recommend_init_finish);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity is moved to the background rather than
        // finished.
        moveTaskToBack(true);
    }
}
