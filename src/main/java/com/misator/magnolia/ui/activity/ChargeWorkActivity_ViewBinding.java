/*
 * Butter Knife binding for ChargeWorkActivity that finds eleven views by resource id and stores
 * each in a field of the activity, then clears those fields on unbind. Each lookup checks both
 * that the view exists and that it has the expected class, so a layout missing an id or using
 * another widget type fails while the activity is being bound. unbind may run once per binding; a
 * second call throws.
 */
package com.misator.magnolia.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class ChargeWorkActivity_ViewBinding implements Unbinder {
  private ChargeWorkActivity target;

  public ChargeWorkActivity_ViewBinding(ChargeWorkActivity target) {
    // Uses the activity's decor view as the search root, so the activity's content view must
    // already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeWorkActivity_ViewBinding(ChargeWorkActivity target, View source) {
    this.target = target;

    target.createDate = Utils.findRequiredViewAsType(source, R.id.createDate, "field 'createDate'", TextView.class);
    target.communityName = Utils.findRequiredViewAsType(source, R.id.communityName, "field 'communityName'", TextView.class);
    target.problemTypeMsg = Utils.findRequiredViewAsType(source, R.id.problemTypeMsg, "field 'problemTypeMsg'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    // llCancel is looked up as a TextView, so the view with id ll_cancel must be a TextView or a
    // subclass of it.
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.llCash = Utils.findRequiredViewAsType(source, R.id.ll_cash, "field 'llCash'", LinearLayout.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChargeWorkActivity target = this.target;
    // The target is read and then set to null before the fields are cleared, so a repeated unbind
    // fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createDate = null;
    target.communityName = null;
    target.problemTypeMsg = null;
    target.amount = null;
    target.llAdd = null;
    target.llCancel = null;
    target.llPay = null;
    target.llCash = null;
    target.llScan = null;
    target.tvRemark = null;
    target.rlBack = null;
  }
}
