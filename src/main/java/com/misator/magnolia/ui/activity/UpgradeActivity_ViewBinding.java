/*
 * Connects UpgradeActivity's view fields to the views in its layout and later releases them. The
 * constructor looks up each id under the given root and casts it, and unbind sets every field back
 * to null. They must run in that order, and a second unbind throws.
 */
package com.misator.magnolia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class UpgradeActivity_ViewBinding implements Unbinder {
  private UpgradeActivity target;

  @UiThread
  public UpgradeActivity_ViewBinding(UpgradeActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeActivity_ViewBinding(UpgradeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field named in its message when the id is missing or
    // holds another type, instead of leaving the field null.
    target.tvUpgradeFeature = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_feature, "field 'tvUpgradeFeature'", TextView.class);
    target.tvCancelButton = Utils.findRequiredViewAsType(source, R.id.tv_cancel_button, "field 'tvCancelButton'", TextView.class);
    target.tvConfirmButton = Utils.findRequiredViewAsType(source, R.id.tv_confirm_button, "field 'tvConfirmButton'", TextView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.pgDownload = Utils.findRequiredViewAsType(source, R.id.pg_download, "field 'pgDownload'", ProgressBar.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeActivity target = this.target;
    // target doubles as the bound flag: clearing it first makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpgradeFeature = null;
    target.tvCancelButton = null;
    target.tvConfirmButton = null;
    target.llBtn = null;
    target.pgDownload = null;
    target.tvDownload = null;
    target.rlProgress = null;
  }
}
