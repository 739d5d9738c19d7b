/*
 * Binds ChargeManageActivity's view fields to the views in its layout and loads the two checkbox
 * drawables, then clears those view fields on unbind. The one-argument constructor searches the
 * activity's decor view, and the two-argument one searches any root it is given. The binding keeps
 * its target only until unbind, which can run once.
 */
package com.misator.magnolia.ui.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class ChargeManageActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private ChargeManageActivity target;

  @UiThread
  public ChargeManageActivity_ViewBinding(ChargeManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeManageActivity_ViewBinding(ChargeManageActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view has another
    // type, so the layout ids must match these fields.
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tvOwnerName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    target.tvGathering = Utils.findRequiredViewAsType(source, R.id.tv_gathering, "field 'tvGathering'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);

    // Drawables are resolved once from the source view's context and reused for every redraw of
    // the select-all icon.
    Context context = source.getContext();
    target.select = ContextCompat.getDrawable(context, R.drawable.ic_check_select);
    target.normal = ContextCompat.getDrawable(context, R.drawable.ic_check_normal);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeManageActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHouseName = null;
    target.tvOwnerName = null;
    target.tvPhone = null;
    target.recyclerView = null;
    target.tvPayment = null;
    target.tvCount = null;
    target.tvAmount = null;
    target.rlAll = null;
    target.ivAll = null;
    target.tvGathering = null;
    target.rlBack = null;
  }
}
