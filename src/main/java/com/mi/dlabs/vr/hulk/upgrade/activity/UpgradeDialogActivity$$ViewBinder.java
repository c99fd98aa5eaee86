/*
 * Binds UpgradeDialogActivity's four views for Butter Knife: bind looks up each view by id, casts
 * it into the matching field, and wires the two buttons to the activity's left and right click
 * handlers through debouncing listeners; unbind clears the same four fields.
 */
package com.mi.dlabs.vr.hulk.upgrade.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mi.dlabs.vr.hulk.R;

/**
 * <p>
 * <b>Package</b> com.mi.dlabs.vr.hulk.upgrade.activity <br/>
 * <br/>
 */
// Generated code from Butter Knife. Do not modify!
public class UpgradeDialogActivity$$ViewBinder<T extends com.mi.dlabs.vr.hulk.upgrade.activity.UpgradeDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name goes
    // into the error message.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.update_later_btn, "field 'mUpdateLaterBtn' and method 'onClickLeftBtn'");
    target.mUpdateLaterBtn = finder.castView(view, R.id.update_later_btn, "field 'mUpdateLaterBtn'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // runs onClickLeftBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLeftBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.update_now_btn, "field 'mUpdateNowBtn' and method 'onClickRightBtn'");
    target.mUpdateNowBtn = finder.castView(view, R.id.update_now_btn, "field 'mUpdateNowBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRightBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mContent = null;
    target.mUpdateLaterBtn = null;
    target.mUpdateNowBtn = null;
  }
}
