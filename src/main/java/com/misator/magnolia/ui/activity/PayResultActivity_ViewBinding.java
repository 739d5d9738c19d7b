/*
 * Assigns the eleven view fields of PayResultActivity by looking up each layout id under a root
 * view. Each lookup must find a view of the declared type, and the field name goes into the
 * failure message when it does not. unbind nulls the target reference and every one of those
 * fields.
 */
package com.misator.magnolia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.payOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_payOrderNo, "field 'payOrderNo'", TextView.class);
    target.paymentDate = Utils.findRequiredViewAsType(source, R.id.paymentDate, "field 'paymentDate'", TextView.class);
    target.houseName = Utils.findRequiredViewAsType(source, R.id.houseName, "field 'houseName'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
    target.orgName = Utils.findRequiredViewAsType(source, R.id.orgName, "field 'orgName'", TextView.class);
    target.opName = Utils.findRequiredViewAsType(source, R.id.opName, "field 'opName'", TextView.class);
    target.print = Utils.findRequiredViewAsType(source, R.id.ll_print, "field 'print'", LinearLayout.class);
    target.llBtl = Utils.findRequiredViewAsType(source, R.id.ll_btl, "field 'llBtl'", LinearLayout.class);
    target.tvBtl = Utils.findRequiredViewAsType(source, R.id.tv_btl, "field 'tvBtl'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // target is cleared before the fields, so unbind works once. A second call throws instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.payOrderNo = null;
    target.paymentDate = null;
    target.houseName = null;
    target.payType = null;
    target.orgName = null;
    target.opName = null;
    target.print = null;
    target.llBtl = null;
    target.tvBtl = null;
    target.rlBack = null;
  }
}
