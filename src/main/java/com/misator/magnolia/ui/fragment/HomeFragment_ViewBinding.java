/*
 * Assigns HomeFragment's nine text views, the four figure views and the five entry views, from the
 * fragment's root view by id. unbind nulls each of them again along with its own target.
 * HomeFragment's initView and its network callbacks use these fields, so they are valid only
 * between binding and unbinding.
 */
package com.misator.magnolia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * There is no decor-view constructor here: the caller passes the fragment's inflated root view,
   * and any id missing from it makes the lookup throw.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.tvTodayAmount = Utils.findRequiredViewAsType(source, R.id.tv_today_amount, "field 'tvTodayAmount'", TextView.class);
    target.tvTodayNum = Utils.findRequiredViewAsType(source, R.id.tv_today_num, "field 'tvTodayNum'", TextView.class);
    target.tvCurrentYear = Utils.findRequiredViewAsType(source, R.id.tv_current_year, "field 'tvCurrentYear'", TextView.class);
    target.tvBeforeYear = Utils.findRequiredViewAsType(source, R.id.tv_before_year, "field 'tvBeforeYear'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvCarport = Utils.findRequiredViewAsType(source, R.id.tv_carport, "field 'tvCarport'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws; subclasses that override unbind must call super, as @CallSuper marks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTodayAmount = null;
    target.tvTodayNum = null;
    target.tvCurrentYear = null;
    target.tvBeforeYear = null;
    target.tvWork = null;
    target.tvOwner = null;
    target.tvCharge = null;
    target.tvMessage = null;
    target.tvCarport = null;
  }
}
