/*
 * Binds the eight views the payment detail screen uses to its fields by id, and clears them on
 * unbind so the screen no longer holds them.
 */
package com.misator.magnolia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class PaymentDetailActivity_ViewBinding implements Unbinder {
  private PaymentDetailActivity target;

  @UiThread
  public PaymentDetailActivity_ViewBinding(PaymentDetailActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentDetailActivity_ViewBinding(PaymentDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is not found or the view
    // has another type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", ExpandableListView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.print = Utils.findRequiredViewAsType(source, R.id.ll_print, "field 'print'", LinearLayout.class);
    target.llBtl = Utils.findRequiredViewAsType(source, R.id.ll_btl, "field 'llBtl'", LinearLayout.class);
    target.tvBtl = Utils.findRequiredViewAsType(source, R.id.tv_btl, "field 'tvBtl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    // Nulling every bound field releases the views along with the binding.
    target.rlBack = null;
    target.expand = null;
    target.tvStatus = null;
    target.tvOrderNo = null;
    target.tvTime = null;
    target.print = null;
    target.llBtl = null;
    target.tvBtl = null;
  }
}
