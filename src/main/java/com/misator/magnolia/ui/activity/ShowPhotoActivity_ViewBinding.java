/*
 * Finds the pager, back button and counter views of ShowPhotoActivity in a given view tree and
 * assigns them to its fields; unbind clears those fields again.
 */
package com.misator.magnolia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;
import com.misator.magnolia.util.widget.MyViewPage;

public class ShowPhotoActivity_ViewBinding implements Unbinder {
  private ShowPhotoActivity target;

  @UiThread
  public ShowPhotoActivity_ViewBinding(ShowPhotoActivity target) {
    // When no root view is given, lookups use the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPhotoActivity_ViewBinding(ShowPhotoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the requested
    // type, and the message names the field.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPage.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPhotoActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.llBack = null;
    target.tvPosition = null;
  }
}
