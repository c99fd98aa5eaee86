/*
 * Supplies the two-row About list, feedback and help, and sends a tap on a row to the matching
 * screen. Every row is inflated from one layout and shares this adapter as its click listener.
 * bindDataViewHolder stores each row's position as a view tag, and onClick reads that tag back to
 * pick the action, so a row must be bound before its click can be handled.
 */
package com.mi.dlabs.vr.hulk.settings;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshListViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;

import java.util.ArrayList;

/**
 * Adapter 列表适配器
 */
final class AboutListAdapter extends SwipeRefreshListViewAdapter implements View.OnClickListener {

	/**
	 * Row labels in display order. The list index is the position that onClick switches on, so the
	 * order here must match the cases there.
	 */
	private final ArrayList<String> items = new ArrayList<String>();
	private HulkAboutActivity activity;

	public AboutListAdapter(HulkAboutActivity activity, Context context) {
		super(context);
		this.activity = activity;

        items.add(activity.getString(R.string.about_feedback));
        items.add(activity.getString(R.string.about_help));
	}

	@Override
	public final int getDataCount() {
		return items.size();
	}

	@Override
	public final int getDataViewType(int dataPosition) {
		// One view type serves every row.
		return 1;
	}

	@Override
	public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(ScreenInfo.getAppContext()).inflate(R.layout.about_list_item, parent, false);
        BaseRecyclerViewHolder vh = new BaseRecyclerViewHolder(v);

        // One listener for all rows; it tells them apart by the position tag set at bind time, not
        // by which view was clicked.
        v.setOnClickListener(this);
		return vh;
	}

    @Override
    public final void bindDataViewHolder(BaseRecyclerViewHolder holder, int dataPosition) {
        String item = items.get(dataPosition);
        holder.itemView.setTag(R.id.tag_item_data, item);
        holder.itemView.setTag(R.id.tag_item_position, dataPosition);
        holder.itemView.setTag(R.id.tag_view_holder, holder);

        TextView itemNameTextView = (TextView) holder.findOptionalView(R.id.item_name);
        itemNameTextView.setText(item);
    }

    @Override
    public final void prepareViewHolder(BaseRecyclerViewHolder holder) {
        TextView itemNameTextView = (TextView) holder.findOptionalView(R.id.item_name);
        // Resets the label to empty; bindDataViewHolder puts the real text back.
        itemNameTextView.setText("");
    }

	@Override
	public final void onClick(View v) {
		// Unboxing relies on the position tag that bindDataViewHolder set.
		int position = (Integer) v.getTag(R.id.tag_item_position);

		switch (position) {
		case 0:
            // The intent is limited to this app's package, so only its own components receive the
            // action.
            Intent intent = new Intent("com.mi.dlabs.vr.vrbiz.intent.action.feedback");
            intent.setPackage(ScreenInfo.getAppContext().getPackageName());
			activity.startActivity(intent);
			break;
		case 1:
            // Help taps are counted as a statistics event before the web view opens. The page
            // address goes through AppPaths.serverUrl, and the title reuses the row's own label
            // string.
            CommonUtils.trackEvent("category_stat_count", "key_app_use_help_btn");
			Intent webViewIntent = new Intent("com.mi.dlabs.vr.vrbiz.intent.action.webview");
			webViewIntent.putExtra("EXTRA_WEBVIEW_URL", AppPaths.serverUrl("http://www.faq.example/userfaq-v1c.html"));
            webViewIntent.putExtra("EXTRA_WEBVIEW_ENABLE_BLACK_BG", true);
            webViewIntent.putExtra("EXTRA_TITLE", activity.getString(R.string.about_help));
            webViewIntent.setPackage(ScreenInfo.getAppContext().getPackageName());
			activity.startActivity(webViewIntent);
			break;
		default:
		    break;
		}
	}
}
