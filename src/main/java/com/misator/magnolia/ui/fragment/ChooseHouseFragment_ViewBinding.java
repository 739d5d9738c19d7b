/*
 * Finds the refresh layout and the recycler by id in ChooseHouseFragment's inflated view and
 * stores them in its fields, then nulls both on unbind. findRequiredViewAsType throws at bind time
 * if a view is missing or of another type, so initView can use them without null checks.
 */
package com.misator.magnolia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ChooseHouseFragment_ViewBinding implements Unbinder {
  private ChooseHouseFragment target;

  @UiThread
  public ChooseHouseFragment_ViewBinding(ChooseHouseFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseHouseFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recycler = null;
  }
}
