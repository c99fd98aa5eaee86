/*
 * Shows an app's comments in three tabs (all, good and bad). Each tab has its own list view,
 * adapter, page number, end flag, in-flight flag and needs-load flag, picked by the type number 1,
 * 2 or 3 through the switch-based getters and setters. onCreate reads the app details from the
 * intent, wires the views, and sends the first request for all three types. Requests go through
 * AppDataManager with the type key, the page and the last comment's update time, and their
 * callbacks get this activity and the type. updateRatingViews turns the star counts into the
 * rating summary and the tab labels. A connectivity receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppCommentList;
import com.mi.dlabs.vr.vrbiz.app.AppDataManager;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppCommentListActivity extends BaseActivity {
	/**
	 * Packs the app details into extras under the same keys that onCreate reads back, then
	 * launches the activity from the caller's context.
	 */
	public static void start(Context ctx, long appId, String appName, String appPackageName,
			String localVersion, String remoteVersion) {
		Intent intent = new Intent(ctx, AppCommentListActivity.class);
		intent.putExtra("EXTRA_APP_ID", appId);
		intent.putExtra("EXTRA_APP_NAME", appName);
		intent.putExtra("EXTRA_APP_PACKAGENAME", appPackageName);
		intent.putExtra("EXTRA_APP_LOCAL_VERSION", localVersion);
		intent.putExtra("EXTRA_APP_REMOTE_VERSION", remoteVersion);
		ctx.startActivity(intent);
	}
	private TextView listEmptyTv;
	private SwipeRefreshListView allCommentListView, goodCommentListView, badCommentListView;
	AppCommentListAdapter allAdapter, goodAdapter, badAdapter;
	private TextView showAllBtn;
	TextView showGoodBtn, showBadBtn;
	// show types: 1 = all, 2 = good, 3 = bad
	int showType = 1;

	/**
	 * Per-type paging state. The page sent with the next request starts at 0 and only moves
	 * through increasePage. Once a type is marked ended, loadComments and autoPaging send no more
	 * requests for it.
	 */
	int allPage = 0, goodPage = 0, badPage = 0;
	boolean allEnded = false, goodEnded = false, badEnded = false;

	/**
	 * A paging flag is set just before a request for that type is sent, and while it is true any
	 * further request for that type is skipped. Needs-load flags start true and are set again when
	 * loadComments finds no network, so switchShowType tries the load again when that tab is next
	 * opened.
	 */
	private boolean allPaging = false, goodPaging = false, badPaging = false;
	private boolean allNeedsLoad = true, goodNeedsLoad = true, badNeedsLoad = true;

	long appId;
	String appName;
	String packageName;
	String localVersion;
	String remoteVersion;

	TextView totalRatingTv, totalRatingNumTv;
	RatingBar totalRatingBar;
	/**
	 * Inputs to updateRatingViews: the per-star counts, the overall count and average, and the
	 * good and bad totals shown on the tab labels.
	 */
	int count5Star, count4Star, count3Star, count2Star, count1Star;
	int ratingCount, goodCount, badCount;
	float totalRating;
	RatingBar rating5Bar, rating4Bar, rating3Bar, rating2Bar, rating1Bar;
	TextView rating5PercentTv, rating4PercentTv, rating3PercentTv, rating2PercentTv, rating1PercentTv;
	Map<String, VRAppCommentList.Comment> commentMap = new HashMap<String, VRAppCommentList.Comment>();
	private BroadcastReceiver networkReceiver = new AppCommentListNetworkReceiver(this);
	/**
	 * A single load-more listener is attached to all three lists, and both helpers receive this
	 * activity.
	 */
	private LoadMoreListener refreshListener = new AppCommentListRefreshListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtils.setStatusBarColor(this, com.mi.dlabs.vr.hulk.R.color.title_bar_style_b_bg, false);
		inflateContent(com.mi.dlabs.vr.hulk.R.layout.app_comment_list_activity);

		Intent intent = getIntent();
		if (null != intent) {
			// A missing id extra leaves appId at 0, and a missing string extra leaves its field
			// null.
			appId = intent.getLongExtra("EXTRA_APP_ID", 0l);
			appName = intent.getStringExtra("EXTRA_APP_NAME");
			packageName = intent.getStringExtra("EXTRA_APP_PACKAGENAME");
			localVersion = intent.getStringExtra("EXTRA_APP_LOCAL_VERSION");
			remoteVersion = intent.getStringExtra("EXTRA_APP_REMOTE_VERSION");
		}

		showType = 1;
		TitleBarStyleB titleBar = (TitleBarStyleB) this.findViewById(com.mi.dlabs.vr.hulk.R.id.titlebar);
		titleBar.setTitle(String.format(getString(com.mi.dlabs.vr.hulk.R.string.app_rating_activity_title), appName));
		TextView writeRatingBtn = (TextView) findViewById(com.mi.dlabs.vr.hulk.R.id.start_comment_btn);
		writeRatingBtn.setOnClickListener(CommentListClickListener.create(this));

		totalRatingTv = (TextView) findViewById(com.mi.dlabs.vr.hulk.R.id.total_rating_tv);
		totalRatingBar = (RatingBar) findViewById(com.mi.dlabs.vr.hulk.R.id.total_rating_bar);
		totalRatingNumTv = (TextView) findViewById(com.mi.dlabs.vr.hulk.R.id.total_rating_num_tv);

		rating5Bar = (RatingBar) findViewById(com.mi.dlabs.vr.hulk.R.id.rating_5_progressbar);
		rating5PercentTv = (TextView) findViewById(com.mi.dlabs.vr.hulk.R.id.rating_5_percent_tv);
		rating4Bar = (RatingBar) findViewById(com.mi.dlabs.vr.hulk.R.id.rating_4_progressbar);
		rating4PercentTv = (TextView) findViewById(com.mi.dlabs.vr.hulk.R.id.rating_4_percent_tv);
		rating3Bar = (RatingBar) findViewById(com.mi.dlabs.vr.hulk.R.id.rating_3_progressbar);
		rating3PercentTv = (TextView) findViewById(com.mi.dlabs.vr.hulk.R.id.rating_3_percent_tv);
		rating2Bar = (RatingBar) findViewById(com.mi.dlabs.vr.hulk.R.id.rating_2_progressbar);
		rating2PercentTv = (TextView) findViewById(com.mi.dlabs.vr.hulk.R.id.rating_2_percent_tv);
		rating1Bar = (RatingBar) findViewById(com.mi.dlabs.vr.hulk.R.id.rating_1_progressbar);
		rating1PercentTv = (TextView) findViewById(com.mi.dlabs.vr.hulk.R.id.rating_1_percent_tv);

		showAllBtn = (TextView) this.findViewById(com.mi.dlabs.vr.hulk.R.id.show_all_btn);
		showGoodBtn = (TextView) this.findViewById(com.mi.dlabs.vr.hulk.R.id.show_good_btn);
		showBadBtn = (TextView) this.findViewById(com.mi.dlabs.vr.hulk.R.id.show_bad_btn);

		listEmptyTv = (TextView) findViewById(com.mi.dlabs.vr.hulk.R.id.list_empty_tv);

		allCommentListView = (SwipeRefreshListView) findViewById(com.mi.dlabs.vr.hulk.R.id.comment_list_view_all);
		allCommentListView.setEmptyViewDisabled(false);
		// All three lists have pull-to-refresh turned off, so load-more through refreshListener is
		// their only way to fetch further pages.
		allCommentListView.setRefreshEnabled(false);
		allAdapter = new AppCommentListAdapter(this, this);
		allCommentListView.setAdapter(allAdapter);
		allCommentListView.setLoadMoreListener(refreshListener);

		goodCommentListView = (SwipeRefreshListView) findViewById(com.mi.dlabs.vr.hulk.R.id.comment_list_view_good);
		goodCommentListView.setEmptyViewDisabled(false);
		goodCommentListView.setRefreshEnabled(false);
		goodAdapter = new AppCommentListAdapter(this, this);
		goodCommentListView.setAdapter(goodAdapter);
		goodCommentListView.setLoadMoreListener(refreshListener);

		badCommentListView = (SwipeRefreshListView) this.findViewById(com.mi.dlabs.vr.hulk.R.id.comment_list_view_bad);
		badCommentListView.setEmptyViewDisabled(false);
		badCommentListView.setRefreshEnabled(false);
		badAdapter = new AppCommentListAdapter(this, this);
		badCommentListView.setAdapter(badAdapter);
		badCommentListView.setLoadMoreListener(refreshListener);

		showAllBtn.setOnClickListener(CommentClickListener.create(this));
		showGoodBtn.setOnClickListener(AppCommentListActionClickListener.createListener(this));
		showBadBtn.setOnClickListener(AppCommentListRetryClickListener.createListener(this));

		// Called before any load so that only the all-comments list is visible from the start.
		updateTabs();
		
		// Only the shown tab uses reload=true, which makes loadComments check the network with
		// StorageUtils.checkNetworkAvailable; the hidden tabs use CommonUtils.hasNetwork instead.
		this.loadComments(1, true);
		this.loadComments(2, false);
		this.loadComments(3, false);

		IntentFilter networkIntentFilter = new IntentFilter();
		networkIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(this.networkReceiver, networkIntentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (null != networkReceiver) {
			this.unregisterReceiver(networkReceiver);
		}
	}

	/**
	 * Average and count go to the header views; each star row gets a whole-number percentage; the
	 * tab labels get their counts appended, as in "Good(12)".
	 */
	final void updateRatingViews() {
		totalRatingTv.setText(String.valueOf(totalRating));
		totalRatingBar.setRating(totalRating);
		totalRatingNumTv.setText(String.format(getResources().getString(
				com.mi.dlabs.vr.hulk.R.string.app_rating_total_rating_num), Integer.valueOf(ratingCount)));

		// star counts from 1 to 5, turned into percentages that add up to 100
		int[] counts = { count1Star, count2Star, count3Star, count4Star, count5Star };
		int[] percents = new int[5];
		// Index of the highest star level with any count; that level absorbs the rounding
		// remainder.
		int lastNonZero = 0;
		int total = 0;
		for (int index = 0; index < 5; index++) {
			percents[index] = 0;
			total = counts[index] + total;
			if (counts[index] != 0) {
				lastNonZero = index;
			}
		}
		// Example: counts 1,0,0,1,1 give a total of 3 and lastNonZero 4. The loop rounds 33.3 to
		// 33 for 1-star and 4-star, for a sum of 66, and 5-star gets the remaining 34.
		computePercents: {
			// With no ratings the array becomes null, and the star rows keep whatever they showed
			// before.
			if (total == 0) {
				percents = null;
			} else if (lastNonZero != 0) {
				int sum = 0;
				for (int index = 0; index < lastNonZero; index++) {
					int round = Math.round(counts[index] * 100.0F / total);
					// If rounding would push the sum to 100 or more before the last level, this
					// level takes what is left and every later level stays at 0.
					if (sum + round >= 100) {
						percents[index] = 100 - sum;
						break computePercents;
					}
					percents[index] = round;
					sum += round;
				}
				// the last non-empty rating takes the rest so that the sum is exactly 100
				percents[lastNonZero] = 100 - sum;
			} else {
				// Only 1-star has any count, so it gets the whole 100.
				percents[0] = 100;
			}
		}
		if (percents != null) {
			rating1Bar.setRating(percents[0]);
			rating1PercentTv.setText(Integer.toString(percents[0]) + "%");
			rating2Bar.setRating(percents[1]);
			rating2PercentTv.setText(Integer.toString(percents[1]) + "%");
			rating3Bar.setRating(percents[2]);
			rating3PercentTv.setText(Integer.toString(percents[2]) + "%");
			rating4Bar.setRating(percents[3]);
			rating4PercentTv.setText(Integer.toString(percents[3]) + "%");
			rating5Bar.setRating(percents[4]);
			rating5PercentTv.setText(Integer.toString(percents[4]) + "%");
		}

		showGoodBtn.setText(getResources().getString(com.mi.dlabs.vr.hulk.R.string.app_rating_show_good) + "("
				+ goodCount + ")");
		showBadBtn.setText(getResources().getString(com.mi.dlabs.vr.hulk.R.string.app_rating_show_bad) + "("
				+ badCount + ")");
		// Tab backgrounds are refreshed first; a tab whose count is zero is then disabled and
		// dimmed.
		updateTabs();
		if (goodCount == 0) {
			showGoodBtn.setEnabled(false);
			showGoodBtn.setTextColor(getResources().getColor(com.mi.dlabs.vr.hulk.R.color.white_40_transparent));
		}
		if (badCount == 0) {
			showBadBtn.setEnabled(false);
			showBadBtn.setTextColor(getResources().getColor(com.mi.dlabs.vr.hulk.R.color.white_40_transparent));
		}
	}

	final void setEnding(int type, boolean isEnding) {
		switch (type) {
		case 1:
			this.allEnded = isEnding;
			break;
		case 2:
			this.goodEnded = isEnding;
			break;
		case 3:
			this.badEnded = isEnding;
			break;
		}
	}

	/**
	 * The load-more path. Unlike loadComments it does no network check, and its callback also gets
	 * the tab's adapter; getAdapter returns null only for a type outside 1 to 3.
	 */
	final void autoPaging(int type) {
		boolean isEnding = this.isEnding(type);
		boolean isPaging = this.isPaging(type);
		Logger2.debug("AppCommentListActivity , autoPaging isEnding=" + isEnding + ", mIsPaging=" + isPaging
				+ ", current show type=" + type);
		if (!isEnding && !isPaging) {
			AppCommentListAdapter adapter = this.getAdapter(type);
			if (null != adapter) {
				Logger2.debug("AppCommentListActivity , autoPaging, current show type=" + type);
				setPaging(type, true);
				AppDataManager.getInstance().getAppCommentList(appId, getTypeKey(type), getPage(type),
						getLastUpdateTime(type), new AppCommentListLoadCallback(this, type, adapter));
			}
		}
	}

	// clears the adapters of the tabs that are not shown
	final void clearOtherAdapters() {
		switch (showType) {
		case 1:
			this.goodAdapter.clear();
			this.badAdapter.clear();
			break;
		case 2:
			this.allAdapter.clear();
			this.badAdapter.clear();
			break;
		case 3:
			this.allAdapter.clear();
			this.goodAdapter.clear();
			break;
		}
	}

	final void increasePage(int type) {
		switch (type) {
		case 1:
			this.allPage++;
			break;
		case 2:
			this.goodPage++;
			break;
		case 3:
			this.badPage++;
			break;
		}
	}

	/**
	 * The like state lives in commentMap, shared by the three tabs; every list is redrawn so a
	 * comment shown in more than one tab shows the same state.
	 */
	final void notifySupportChanged() {
		allAdapter.refreshView();
		goodAdapter.refreshView();
		badAdapter.refreshView();
	}

	/**
	 * Shows the tab first, then either loads it (if it still needs a load) or refreshes the shared
	 * empty-list text from the comments it already holds.
	 */
	final void switchShowType(int type) {
		showType = type;
		updateTabs();

		if (this.needsLoad(type)) {
			this.loadComments(type, true);
		} else {
			this.updateEmptyView(type);
		}
	}

	/**
	 * Sends a request only when the type is neither ended nor already paging. Without network it
	 * just marks the type as needing a load, so nothing is sent until switchShowType calls it
	 * again.
	 */
	final void loadComments(int type, boolean reload) {
		boolean isEnding = this.isEnding(type);
		boolean isPaging = this.isPaging(type);
		if (!isEnding && !isPaging) {
			boolean hasNetwork = (reload ? StorageUtils.checkNetworkAvailable() : CommonUtils.hasNetwork(ScreenInfo
					.getAppContext()));
			if (hasNetwork) {
				setPaging(type, true);
				int currentPage = getPage(type);
				long lastUpdateTime = this.getLastUpdateTime(type);
				// The callback gets the reload flag along with the type.
				AppDataManager.getInstance().getAppCommentList(appId, getTypeKey(type), currentPage, lastUpdateTime,
						new AppCommentListRefreshCallback(this, type, reload));
			} else {
				setNeedsLoad(type, true);
			}
		}
	}

	/**
	 * Exactly one list is visible and its button gets the pressed background. Any showType outside
	 * 1 to 3 leaves every view as it was.
	 */
	final void updateTabs() {
		switch (showType) {
		case 1:
			this.showAllBtn.setBackgroundResource(com.mi.dlabs.vr.hulk.R.drawable.button_comment_p);
			this.showGoodBtn.setBackgroundResource(com.mi.dlabs.vr.hulk.R.drawable.button_comment);
			this.showBadBtn.setBackgroundResource(com.mi.dlabs.vr.hulk.R.drawable.button_comment);
			this.allCommentListView.setVisibility(View.VISIBLE);
			this.goodCommentListView.setVisibility(View.INVISIBLE);
			this.badCommentListView.setVisibility(View.INVISIBLE);
			break;
		case 2:
			this.showAllBtn.setBackgroundResource(com.mi.dlabs.vr.hulk.R.drawable.button_comment);
			this.showGoodBtn.setBackgroundResource(com.mi.dlabs.vr.hulk.R.drawable.button_comment_p);
			this.showBadBtn.setBackgroundResource(com.mi.dlabs.vr.hulk.R.drawable.button_comment);
			this.allCommentListView.setVisibility(View.INVISIBLE);
			this.goodCommentListView.setVisibility(View.VISIBLE);
			this.badCommentListView.setVisibility(View.INVISIBLE);
			break;
		case 3:
			this.showAllBtn.setBackgroundResource(com.mi.dlabs.vr.hulk.R.drawable.button_comment);
			this.showGoodBtn.setBackgroundResource(com.mi.dlabs.vr.hulk.R.drawable.button_comment);
			this.showBadBtn.setBackgroundResource(com.mi.dlabs.vr.hulk.R.drawable.button_comment_p);
			this.allCommentListView.setVisibility(View.INVISIBLE);
			this.goodCommentListView.setVisibility(View.INVISIBLE);
			this.badCommentListView.setVisibility(View.VISIBLE);
			break;
		}
	}

	final void updateEmptyView(int type) {
		// A single empty-list text view serves all three lists, so only the shown type may change
		// it.
		if (type == showType) {
			AppCommentListAdapter adapter = this.getAdapter(type);
			if (null != adapter) {
				List<VRAppCommentList.Comment> list = adapter.getComments();
				if (null == list || list.isEmpty()) {
					listEmptyTv.setVisibility(View.VISIBLE);
				} else {
					listEmptyTv.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Returns null for any type outside 1 to 3, which is why callers check for null.
	 */
	final AppCommentListAdapter getAdapter(int type) {
		AppCommentListAdapter adapter = null;
		switch (type) {
		case 1:
			adapter = this.allAdapter;
			break;
		case 2:
			adapter = this.goodAdapter;
			break;
		case 3:
			adapter = this.badAdapter;
			break;
		}
		return adapter;
	}

	/**
	 * Turns the type number into the key sent with each request.
	 */
	static String getTypeKey(int type) {
		String key = "";
		switch (type) {
		case 1:
			key = "all";
			break;
		case 2:
			key = "good";
			break;
		case 3:
			key = "bad";
			break;
		}
		return key;
	}

	final int getPage(int type) {
		int page = 0;
		switch (type) {
		case 1:
			page = this.allPage;
			break;
		case 2:
			page = this.goodPage;
			break;
		case 3:
			page = this.badPage;
			break;
		}
		return page;
	}

	final boolean isEnding(int type) {
		boolean isEnding = false;
		switch (type) {
		case 1:
			isEnding = this.allEnded;
			break;
		case 2:
			isEnding = this.goodEnded;
			break;
		case 3:
			isEnding = this.badEnded;
			break;
		}
		return isEnding;
	}

	final boolean isPaging(int type) {
		boolean isPaging = false;
		switch (type) {
		case 1:
			isPaging = this.allPaging;
			break;
		case 2:
			isPaging = this.goodPaging;
			break;
		case 3:
			isPaging = this.badPaging;
			break;
		}
		return isPaging;
	}

	final void setPaging(int type, boolean isPaging) {
		switch (type) {
		case 1:
			this.allPaging = isPaging;
			break;
		case 2:
			this.goodPaging = isPaging;
			break;
		case 3:
			this.badPaging = isPaging;
			break;
		}
	}

	final boolean needsLoad(int type) {
		boolean needsLoad = false;
		switch (type) {
		case 1:
			needsLoad = this.allNeedsLoad;
			break;
		case 2:
			needsLoad = this.goodNeedsLoad;
			break;
		case 3:
			needsLoad = this.badNeedsLoad;
			break;
		}
		return needsLoad;
	}

	final void setNeedsLoad(int type, boolean needsLoad) {
		switch (type) {
		case 1:
			this.allNeedsLoad = needsLoad;
			break;
		case 2:
			this.goodNeedsLoad = needsLoad;
			break;
		case 3:
			this.badNeedsLoad = needsLoad;
			break;
		}
	}

	/**
	 * Uses the update time of the last comment in the tab's adapter as the cursor sent with the
	 * page number. It is 0 when the list is empty or the type is unknown.
	 */
	final long getLastUpdateTime(int type) {
		long result = 0;
		AppCommentListAdapter adapter = this.getAdapter(type);
		if (null != adapter) {
			List<VRAppCommentList.Comment> list = adapter.getComments();
			if (null != list && !list.isEmpty()) {
				result = list.get(list.size() - 1).updateTime;
			}
		}
		return result;
	}

	final void onStartCommentClick(View view) {
		CommonUtils.trackEvent("category_stat_count", "key_app_comment_list_compose_comment_btn");
		// Composing is offered only when the app's package is installed on the device; otherwise a
		// toast is shown.
		if (!TextUtils.isEmpty(packageName) && CommonUtils.isPackageInstalled(packageName, this)) {
			AppComposeCommentActivity.start(this, appId, appName, packageName, localVersion);
		} else {
			StorageUtils.showToastResource(com.mi.dlabs.vr.hulk.R.string.app_start_comment_not_installed);
		}
	}

	/**
	 * The tab switch happens before the tap is tracked; the same order holds for the good and bad
	 * buttons.
	 */
	final void onShowAllClick(View view) {
		switchShowType(1);
		CommonUtils.trackEvent("category_stat_count", "key_app_comment_list_show_all_btn");
	}

	final void onShowGoodClick(View view) {
		switchShowType(2);
		CommonUtils.trackEvent("category_stat_count", "key_app_comment_list_show_good_btn");
	}

	final void onShowBadClick(View view) {
		switchShowType(3);
		CommonUtils.trackEvent("category_stat_count", "key_app_comment_list_show_bad_btn");
	}
}
