/*
 * Binds the fragment's view and drawable fields to resources in the root view handed to the
 * constructor, and clears the view fields on unbind. Views are looked up by id, and each typed
 * field gets a cast to its declared type. The text passed with each lookup names the field it
 * fills. unbind may be called only once: the target reference is dropped there, and a second call
 * throws.
 */
package com.misator.magnolia.ui.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkScreenFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; null means the bindings are already cleared.
   */
  private WorkScreenFragment target;

  @UiThread
  public WorkScreenFragment_ViewBinding(WorkScreenFragment target, View source) {
    this.target = target;

    target.community = Utils.findRequiredViewAsType(source, R.id.community, "field 'community'", RecyclerView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // llChoose is declared as a plain View, so it is looked up without a type cast.
    target.llChoose = Utils.findRequiredView(source, R.id.ll_choose, "field 'llChoose'");
    target.llScreen = Utils.findRequiredViewAsType(source, R.id.ll_screen, "field 'llScreen'", LinearLayout.class);
    target.choose = Utils.findRequiredViewAsType(source, R.id.rl_choose, "field 'choose'", RelativeLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.busiRecycler = Utils.findRequiredViewAsType(source, R.id.busi, "field 'busiRecycler'", RecyclerView.class);
    target.chooseRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'chooseRecycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.buildingName = Utils.findRequiredViewAsType(source, R.id.building_name, "field 'buildingName'", TextView.class);
    target.unitName = Utils.findRequiredViewAsType(source, R.id.unit_name, "field 'unitName'", TextView.class);
    target.houseName = Utils.findRequiredViewAsType(source, R.id.house_name, "field 'houseName'", TextView.class);
    target.selectHouse = Utils.findRequiredViewAsType(source, R.id.tv_select_house, "field 'selectHouse'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);

    // Both drawables are loaded through the root view's context, so they are available before the
    // fragment uses them in its handlers.
    Context context = source.getContext();
    target.normal = ContextCompat.getDrawable(context, R.drawable.shape_work_status_bg);
    target.select = ContextCompat.getDrawable(context, R.drawable.shape_work_community_item_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the two drawable fields keep their values after unbind.
    target.community = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.llChoose = null;
    target.llScreen = null;
    target.choose = null;
    target.rlBack = null;
    target.busiRecycler = null;
    target.chooseRecycler = null;
    target.refresh = null;
    target.groupName = null;
    target.buildingName = null;
    target.unitName = null;
    target.houseName = null;
    target.selectHouse = null;
    target.tvReset = null;
    target.tvConfirm = null;
  }
}
