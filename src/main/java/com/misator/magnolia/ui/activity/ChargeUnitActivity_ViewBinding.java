/*
 * Binds ChargeUnitActivity's eight view fields by id from a root view and resolves its two tab
 * colors, then clears the views again on unbind.
 */
package com.misator.magnolia.ui.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChargeUnitActivity_ViewBinding implements Unbinder {
  private ChargeUnitActivity target;

  /**
   * Binds against the window's decor view, so the content layout must already be set.
   */
  public ChargeUnitActivity_ViewBinding(ChargeUnitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeUnitActivity_ViewBinding(ChargeUnitActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type; the quoted text names
    // the field in that error.
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
    target.tvBuilding = Utils.findRequiredViewAsType(source, R.id.tv_building, "field 'tvBuilding'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'vp'", ViewPager.class);
    target.slid = Utils.findRequiredViewAsType(source, R.id.slid, "field 'slid'", DrawerLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.etHouse = Utils.findRequiredViewAsType(source, R.id.et_house, "field 'etHouse'", EditText.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);

    // Colors are resolved once from the source view's context.
    Context context = source.getContext();
    target.colorOrange = ContextCompat.getColor(context, R.color.color_e68508);
    target.colorGray = ContextCompat.getColor(context, R.color.color_999999);
  }

  @Override
  public void unbind() {
    ChargeUnitActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are reset; the two color ints keep their values.
    target.tvCommunityName = null;
    target.tvBuilding = null;
    target.indicator = null;
    target.vp = null;
    target.slid = null;
    target.tvSearch = null;
    target.etHouse = null;
    target.rlBack = null;
  }
}
