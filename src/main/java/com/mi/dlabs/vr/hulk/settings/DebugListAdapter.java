/*
 * Backs the hidden debug screen with a fixed list of developer actions and runs the one whose row
 * is tapped. Each row's position is tagged on its view at bind time, and onClick reads it back and
 * switches on it. Because of that, the order of the labels in the constructor must match the case
 * numbers. Actions either show a toast directly, change the log level, or write settings through
 * TimedTask or CommonUtils. Slower work, such as file deletion, heap dumps and table dumps, goes
 * to AsyncTasks on the IO executor or to runnables delayed on the main handler.
 */
package com.mi.dlabs.vr.hulk.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshListViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

import java.util.ArrayList;

/**
 * Adapter 列表适配器
 */
final class DebugListAdapter extends SwipeRefreshListViewAdapter implements View.OnClickListener {

	/**
	 * Used as the Context when reading and writing the player-type, bit-rate and log settings
	 * below.
	 */
	final HulkXActivity activity;
	/**
	 * Labels in display order; index i runs case i in onClick. For example, index 11 shows the
	 * current player type.
	 */
	private final ArrayList<String> items = new ArrayList<String>();

	public DebugListAdapter(HulkXActivity activity, Context context) {
		super(context);
		this.activity = activity;
        
        items.add("show channel id");
        items.add("change log level is low level for 30mins");
        items.add("change log level is low level");
        items.add("delete invalid video files");
        items.add("delete invalid apk files");
        items.add("dump default preference");
        items.add("dump heap");
        items.add("dump heap delay 20s");
        items.add("show current networkinfo of app");
        items.add("show video3DMain table in log");
        items.add("delete video3DMain mainTab waterlevel");
        items.add("show current player type");
        items.add("set player type is KSY");
        items.add("set player type is MIUI");
        items.add("set player type is ANDROID");
        items.add("set player type is DEFAULT");
        items.add("show select video bit rate dialog");
        items.add("no select video bit rate dialog");
        items.add("change non core process log level is low level");
        items.add("change non core process log level is default level");
        items.add("set KSY player log level is debug");
        items.add("set KSY player log level is release");
        items.add("enable staging");
        items.add("disable staging");
        
	}

	@Override
	public final int getDataCount() {
		return items.size();
	}

	@Override
	public final int getDataViewType(int dataPosition) {
		// Every row uses the same layout.
		return 1;
	}

	@Override
	public final BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(ScreenInfo.getAppContext()).inflate(R.layout.about_list_item, parent, false);
        BaseRecyclerViewHolder vh = new BaseRecyclerViewHolder(v);

        // A single shared listener; rows are told apart by the position tag, not by the view.
        v.setOnClickListener(this);
		return vh;
	}

    @Override
    public final void bindDataViewHolder(BaseRecyclerViewHolder holder, int dataPosition) {
        String item = items.get(dataPosition);
        holder.itemView.setTag(R.id.tag_item_data, item);
        // onClick reads this tag, so every clickable row must have been bound first.
        holder.itemView.setTag(R.id.tag_item_position, dataPosition);
        holder.itemView.setTag(R.id.tag_view_holder, holder);

        TextView itemNameTextView = (TextView) holder.findOptionalView(R.id.item_name);
        itemNameTextView.setText(item);
    }

    @Override
    public final void prepareViewHolder(BaseRecyclerViewHolder holder) {
        TextView itemNameTextView = (TextView) holder.findOptionalView(R.id.item_name);
        // Cleared here and filled in again by bindDataViewHolder.
        itemNameTextView.setText("");
    }

	@Override
	public final void onClick(View v) {
		// This position selects one of cases 0 to 23 below.
		int position = (Integer) v.getTag(R.id.tag_item_position);

        String info;
		switch (position) {
        case 0:
            // Shows the fixed build channel next to the channel reported at runtime.
            info = String.format("Build Channel: %s \n Real Channel: %s",
                    "1001", CommonUtils.getReleaseChannel());
            StorageUtils.showToast(info);
            break;
        case 1: // change log level is low level for 30mins
            // Saves the current level so the delayed task can restore it.
            int prevLogLevel = Logger2.getLogLevel();
            Logger2.setLogLevel(0);
            // post runnable to restore log level
            ScreenInfo.getMainHandler().postDelayed(new LogLevelRestoreTask(this, prevLogLevel), 1000 * 60 * 30);
            StorageUtils.showToast("日志级别修改已经生效， 持续30分钟");
            break;
        case 2:
            Logger2.getLogLevel();
            // Unlike case 1, nothing is scheduled here, so level 0 stays until something changes
            // it again.
            Logger2.setLogLevel(0);
            StorageUtils.showToast("日志级别修改已经生效");
            break;
        case 3:
            // File work runs off the main thread, and this task shows its own start and finish
            // toasts.
            AsyncExecutors.executeOnIo(new DeleteInvalidVideoTask(this), new Void[0]);
            break;
        case 4:
            // Here the start toast is shown before the task is queued, because this task does not
            // show one itself.
            StorageUtils.showToast("开始删除...");
            AsyncExecutors.executeOnIo(new DeleteInvalidApkTask(this), new Void[0]);
            break;
        case 5:
            StorageUtils.showToast("开始dump default preference...");
            AsyncExecutors.executeOnIo(new DumpDefaultPreferenceTask(this), new Void[0]);
            break;
        case 6:
            StorageUtils.showToast("开始dump heap...");
            AsyncExecutors.executeOnIo(new DumpHeapTask(this), new Void[0]);
            break;
        case 7:
            StorageUtils.showToast("20秒之后开始dump heap");
            // Runs on the main handler after 20 * 1000 = 20,000 ms, not on the IO executor.
            ScreenInfo.getMainHandler().postDelayed(new DumpHeapRunnable(this), 20 * 1000);
            break;
        case 8:
            AsyncExecutors.executeOnIo(new ShowResultTask(this), new Void[0]);
            break;
        case 9:
            AsyncExecutors.executeOnIo(new DumpVideo3DMainTableTask(this), new Void[0]);
            break;
        case 10:
            VideoApi.getInstance().resetMainMenu3DUpdateTime();
            StorageUtils.showToast("删除成功");
            break;
        case 11:
            // Codes 0 to 3 map back to the names that cases 12 to 15 write. The value 2 is
            // returned when nothing is stored.
            int playerType = TimedTask.getSettingInt(activity, "pref_key_player_type", 2);
            String playerTypeDesc = "";
            switch (playerType) {
                case 2:
                    playerTypeDesc = "KSY";
                    break;
                case 0:
                    playerTypeDesc = "DEFAULT";
                    break;
                case 1:
                    playerTypeDesc = "MIUI";
                    break;
                case 3:
                    playerTypeDesc = "ANDROID";
                    break;
                // A stored code outside 0 to 3 leaves the description empty, so the toast shows
                // only the prefix.
                default:
                    break;
            }
            StorageUtils.showToast("current player type:" + playerTypeDesc);
            break;
        case 12:
            // Each of cases 12 to 15 writes the code that case 11 maps back to the same name.
            TimedTask.setSettingInt(activity, "pref_key_player_type", 2);
            StorageUtils.showToast("KSY设置成功");
            break;
        case 13:
            TimedTask.setSettingInt(activity, "pref_key_player_type", 1);
            StorageUtils.showToast("MIUI设置成功");
            break;
        case 14:
            TimedTask.setSettingInt(activity, "pref_key_player_type", 3);
            StorageUtils.showToast("ANDROID设置成功");
            break;
        case 15:
            TimedTask.setSettingInt(activity, "pref_key_player_type", 0);
            StorageUtils.showToast("DEFAULT设置成功");
            break;
        case 16:
            // Stored as an int, not a boolean: 1 turns the bit-rate dialog on and 0 turns it off.
            TimedTask.setSettingInt(activity, "pref_key_show_video_bit_rate_dialog", 1);
            StorageUtils.showToast("设置成功");
            break;
        case 17:
            TimedTask.setSettingInt(activity, "pref_key_show_video_bit_rate_dialog", 0);
            StorageUtils.showToast("设置成功");
            break;
        case 18:
            // HulkXActivity.isLowLevelLogEnabled reads this back, with false when it has never
            // been set.
            TimedTask.setSettingBoolean(activity, "pref_key_is_show_log_low_level_in_non_core_process", true);
            StorageUtils.showToast("Log level 设置成功");
            break;
        case 19:
            TimedTask.setSettingBoolean(activity, "pref_key_is_show_log_low_level_in_non_core_process", false);
            StorageUtils.showToast("Log level 设置成功");
            break;
        case 20:
            // Written through the application context rather than the activity, as cases 22 and 23
            // also are.
            TimedTask.setSettingBoolean(ScreenInfo.getAppContext(), "pref_key_ksy_player_log_level_is_debug", true);
            StorageUtils.showToast("Log level is debug 设置成功");
            break;
        case 21:
            TimedTask.setSettingBoolean(ScreenInfo.getAppContext(), "pref_key_ksy_player_log_level_is_debug", false);
            StorageUtils.showToast("Log level is release 设置成功");
            break;
        case 22:
            // The staging flag is saved with CommonUtils.saveBoolean, unlike the TimedTask
            // settings above.
            CommonUtils.saveBoolean(ScreenInfo.getAppContext(), "pref_key_enable_staging", true);
            StorageUtils.showToast("enable staging 设置成功");
            break;
        case 23:
            CommonUtils.saveBoolean(ScreenInfo.getAppContext(), "pref_key_enable_staging", false);
            StorageUtils.showToast("disable staging 设置成功");
            break;
		// A position past the last label does nothing.
		default: break;
		}
	}
}
