/*
 * Feeds one comment list into a swipe-refresh list view: comments arrive through addComments, each
 * row is bound from a comment and the hosting activity's remoteVersion, and the like count and
 * icon come from updateSupportView. Like state is shared with the activity through its commentMap,
 * keyed by comment id, so a toggle made by SupportClickListener survives rebinding. Every row uses
 * the same layout and view type.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.dlabs.component.swiperefresh.adapter.SwipeRefreshListViewAdapter;
import com.mi.dlabs.component.swiperefresh.base.BaseRecyclerViewHolder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppCommentList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class AppCommentListAdapter extends SwipeRefreshListViewAdapter {

    /**
     * Grows in arrival order; getComments returns this live list, not a copy.
     */
    private List<VRAppCommentList.Comment> comments = new ArrayList<>();

    AppCommentListActivity activity;

    public AppCommentListAdapter(AppCommentListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public List<VRAppCommentList.Comment> getComments() {
        return comments;
    }

    public void addComments(List<VRAppCommentList.Comment> comments) {
        // A null or empty batch is ignored and causes no redraw.
        if (comments != null && !comments.isEmpty()) {
            this.comments.addAll(comments);
            refreshView();
        }
    }

    /**
     * Drops every comment and redraws the empty list.
     */
    public void clear() {
        comments.clear();
        refreshView();
    }

    @Override
    public int getDataCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public int getDataViewType(int position) {
        return 0;
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.app_comment_list_item_view, parent, false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        holder.setItemPosition(0);
        return holder;
    }

    @Override
    public void bindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        VRAppCommentList.Comment comment = comments.get(position);

        // Tags are set before the null check, so even a row without data carries its position and
        // holder.
        holder.itemView.setTag(R.id.tag_item_data, comment);
        holder.itemView.setTag(R.id.tag_item_position, position);
        holder.itemView.setTag(R.id.tag_view_holder, holder);

        if (null == comment) {
            return;
        }

        TextView commentTV = (TextView) holder.findOptionalView(R.id.comment_value_tv);
        commentTV.setText(comment.commentValue);

        // updateTime is taken as milliseconds since the epoch and shown as month-day only.
        Date date = new Date(comment.updateTime);
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");

        TextView nickDateVersionTV = (TextView) holder.findOptionalView(R.id.nick_date_version_tv);

        String versionName = comment.versionName;
        if (versionName == null) {
            versionName = "";
        }

        String nickName = comment.nickname;
        String nickDateInfo;
        // An empty nickname leaves only the month-day; otherwise nickname and month-day are joined
        // by two spaces.
        if (TextUtils.isEmpty(nickName)) {
            nickDateInfo = formatter.format(date);
        } else {
            nickDateInfo = nickName + "  " + formatter.format(date);
        }
        // Version suffix: with remoteVersion "2.0", a comment on "2.0" gets the current-version
        // text, one on "1.9" gets the other-version format filled with "1.9", and one with no
        // version gets no suffix; if remoteVersion is empty, any non-empty version uses the
        // other-version format.
        if (TextUtils.isEmpty(activity.remoteVersion) || TextUtils.isEmpty(versionName)) {
            if (TextUtils.isEmpty(versionName)) {
                nickDateVersionTV.setText(nickDateInfo);
            } else {
                nickDateVersionTV.setText(nickDateInfo + "  " + String.format(activity.getString(R.string.app_comment_list_non_current_version_format), versionName));
            }
        } else if (activity.remoteVersion.equals(versionName)) {
            nickDateVersionTV.setText(nickDateInfo + "  " + activity.getString(R.string.app_comment_list_current_version));
        } else {
            nickDateVersionTV.setText(nickDateInfo + "  " + String.format(activity.getString(R.string.app_comment_list_non_current_version_format), versionName));
        }

        TextView supportTV = (TextView) holder.findOptionalView(R.id.support_tv);
        // The cached comment may replace the bound one here, so the click listener below changes
        // the same object held in commentMap.
        comment = updateSupportView(supportTV, comment);
        supportTV.setOnClickListener(SupportClickListener.createListener(this, comment, supportTV));
    }

    @Override
    public void prepareViewHolder(BaseRecyclerViewHolder holder) {

    }

    // Prefers the locally cached like state of the comment, if any, and shows it
    VRAppCommentList.Comment updateSupportView(TextView supportTV, VRAppCommentList.Comment comment) {
        if (comment == null) {
            return null;
        }

        // The key is the comment id as a string, matching what SupportClickListener stores.
        String key = String.valueOf(comment.commentId);
        VRAppCommentList.Comment cachedComment = activity.commentMap.get(key);
        if(cachedComment != null) {
            comment = cachedComment;
        }

        supportTV.setText(String.valueOf(comment.support));
        // setCompoundDrawables draws with the bounds it is given, so they are set to the
        // drawable's minimum size first.
        Drawable drawable = activity.getResources().getDrawable(comment.supported ? R.drawable.likes_p : R.drawable.likes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        supportTV.setCompoundDrawables(drawable, null, null, null);
        return comment;
    }
}
