/*
 * Binds the detail activity's six view fields to views found by id under a root view, by default
 * the window's decor view, and clears them on unbind. findRequiredViewAsType throws when a view is
 * missing or has the wrong type, and its message names the field.
 */
package com.misator.magnolia.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class OwnerHouseDetailActivity_ViewBinding implements Unbinder {
  private OwnerHouseDetailActivity target;

  public OwnerHouseDetailActivity_ViewBinding(OwnerHouseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerHouseDetailActivity_ViewBinding(OwnerHouseDetailActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.owner = Utils.findRequiredViewAsType(source, R.id.owner, "field 'owner'", RecyclerView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", RecyclerView.class);
    target.communityName = Utils.findRequiredViewAsType(source, R.id.community_name, "field 'communityName'", TextView.class);
    target.houseName = Utils.findRequiredViewAsType(source, R.id.house_name, "field 'houseName'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    OwnerHouseDetailActivity target = this.target;
    // Unbinding works once. The first call drops the target and nulls each field, and any later
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.owner = null;
    target.other = null;
    target.communityName = null;
    target.houseName = null;
    target.ivAdd = null;
  }
}
