/*
 * Binds the activity's view fields to views looked up by id and loads the two checkbox images;
 * unbind clears those view fields again. Each lookup uses findRequiredViewAsType, which fails with
 * the quoted field description when the id is missing or the view has another type. After unbind
 * the activity's view fields are null, so code running later, such as the list load's onFinish,
 * must null-check them.
 */
package com.misator.magnolia.ui.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OwnerManageActivity_ViewBinding implements Unbinder {
  private OwnerManageActivity target;

  @UiThread
  public OwnerManageActivity_ViewBinding(OwnerManageActivity target) {
    // The one-argument form searches the window's decor view, so ids anywhere in the activity's
    // layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerManageActivity_ViewBinding(OwnerManageActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.rlCommunity = Utils.findRequiredViewAsType(source, R.id.rl_community, "field 'rlCommunity'", RelativeLayout.class);
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rlManage = Utils.findRequiredViewAsType(source, R.id.rl_manage, "field 'rlManage'", RelativeLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    target.etCustName = Utils.findRequiredViewAsType(source, R.id.custName, "field 'etCustName'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);

    Context context = source.getContext();
    // The drawables come from the view's context and are set once per binding; unbind leaves them
    // in place.
    target.normal = ContextCompat.getDrawable(context, R.drawable.ic_check_normal);
    target.select = ContextCompat.getDrawable(context, R.drawable.ic_check_select);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerManageActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the thirteen view fields bound above is reset to null.
    target.rlBack = null;
    target.tvManage = null;
    target.ivAdd = null;
    target.rlCommunity = null;
    target.tvCommunityName = null;
    target.refresh = null;
    target.recycler = null;
    target.rlManage = null;
    target.llAll = null;
    target.llDelete = null;
    target.ivAll = null;
    target.etCustName = null;
    target.search = null;
  }
}
