/*
 * Butter Knife binder for the upgrade dialog. bind looks up each required view by id in the source
 * and casts it into the activity's matching field. It then attaches debounced click listeners that
 * call the activity's three button handlers. findRequiredView fails when the layout lacks a view,
 * and the description string names the field in that error. unbind only nulls the view fields and
 * leaves the listeners set in bind on the views.
 */
package com.mi.dlabs.vr.hulk.upgrade.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mi.dlabs.vr.hulk.R;

// Generated code from Butter Knife. Do not modify!
public class HulkUpgradeDialogActivity$$ViewBinder<T extends com.mi.dlabs.vr.hulk.upgrade.activity.HulkUpgradeDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btns_area, "field 'mBtnsArea'");
    target.mBtnsArea = finder.castView(view, R.id.btns_area, "field 'mBtnsArea'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.update_later_btn, "field 'mUpdateLaterBtn' and method 'onClickLeftBtn'");
    target.mUpdateLaterBtn = finder.castView(view, R.id.update_later_btn, "field 'mUpdateLaterBtn'");
    // The later button ends the dialog through onClickLeftBtn.
    view.setOnClickListener(new LeftButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.update_now_btn, "field 'mUpdateNowBtn' and method 'onClickRightBtn'");
    target.mUpdateNowBtn = finder.castView(view, R.id.update_now_btn, "field 'mUpdateNowBtn'");
    // The now button installs or downloads through onClickRightBtn.
    view.setOnClickListener(new RightButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.upgrade_progress_btn, "field 'mUpgradeProgressBtn' and method 'onClickProgressBtn'");
    target.mUpgradeProgressBtn = finder.castView(view, R.id.upgrade_progress_btn, "field 'mUpgradeProgressBtn'");
    // The progress button, used only by mandatory prompts, acts on upgradeState through
    // onClickProgressBtn.
    view.setOnClickListener(new ProgressButtonClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mBtnsArea = null;
    target.mTitle = null;
    target.mContent = null;
    target.mUpdateLaterBtn = null;
    target.mUpdateNowBtn = null;
    target.mUpgradeProgressBtn = null;
  }
}
