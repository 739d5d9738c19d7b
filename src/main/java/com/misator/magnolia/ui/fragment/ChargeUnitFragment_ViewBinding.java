/*
 * Binds ChargeUnitFragment.recycler to the view with id recycler in the inflated layout and clears
 * it on unbind; BaseFragment keeps the returned Unbinder and calls unbind in onDestroy.
 */
package com.misator.magnolia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class ChargeUnitFragment_ViewBinding implements Unbinder {
  private ChargeUnitFragment target;

  @UiThread
  public ChargeUnitFragment_ViewBinding(ChargeUnitFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeUnitFragment target = this.target;
    // Clearing target first makes a second unbind throw, so each binding can be undone once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
