/*
 * Connects WarrantyScreenFragment's back bar, five name headers, list and refresh layout to the
 * views with the matching ids in the source view. A missing view makes the constructor throw.
 * unbind() nulls every field and may be called only once.
 */
package com.misator.magnolia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WarrantyScreenFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value marks the bindings as cleared.
   */
  private WarrantyScreenFragment target;

  @UiThread
  public WarrantyScreenFragment_ViewBinding(WarrantyScreenFragment target, View source) {
    this.target = target;

    // Each lookup checks the view's type against the field's class and names the field in any
    // error.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.communityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'communityName'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.buildingName = Utils.findRequiredViewAsType(source, R.id.building_name, "field 'buildingName'", TextView.class);
    target.unitName = Utils.findRequiredViewAsType(source, R.id.unit_name, "field 'unitName'", TextView.class);
    target.houseName = Utils.findRequiredViewAsType(source, R.id.house_name, "field 'houseName'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarrantyScreenFragment target = this.target;
    // Calling unbind() twice fails here, not silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so this binding no longer refers to the fragment.
    this.target = null;

    target.rlBack = null;
    target.communityName = null;
    target.groupName = null;
    target.buildingName = null;
    target.unitName = null;
    target.houseName = null;
    target.recycler = null;
    target.refresh = null;
  }
}
