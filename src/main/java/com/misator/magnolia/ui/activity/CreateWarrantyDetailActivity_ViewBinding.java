/*
 * Binds the warranty-detail screen's views onto fields of CreateWarrantyDetailActivity and clears
 * them again. The one-argument constructor takes the activity window's decor view as the lookup
 * root and passes it to the two-argument constructor, which fills each of the fourteen fields by
 * id. unbind nulls the same fields and drops the target reference, so it can succeed only once per
 * binding.
 */
package com.misator.magnolia.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class CreateWarrantyDetailActivity_ViewBinding implements Unbinder {
  private CreateWarrantyDetailActivity target;

  /**
   * This is the entry point for activities: the decor view is the window's root, so any id in the
   * content layout can be found from it.
   */
  public CreateWarrantyDetailActivity_ViewBinding(CreateWarrantyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateWarrantyDetailActivity_ViewBinding(CreateWarrantyDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the named class.
    // The quoted field name goes into that error message, so a missing view fails here rather than
    // later as a null.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", EditText.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RecyclerView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", EditText.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contactPhone, "field 'contactPhone'", EditText.class);
    target.rgCanVisit = Utils.findRequiredViewAsType(source, R.id.rg_can_visit, "field 'rgCanVisit'", RadioGroup.class);
    target.canVisitTime = Utils.findRequiredViewAsType(source, R.id.canVisitTime, "field 'canVisitTime'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirm'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.sild = Utils.findRequiredViewAsType(source, R.id.sild, "field 'sild'", DrawerLayout.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CreateWarrantyDetailActivity target = this.target;
    // A second call reaches this check because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.detail = null;
    target.image = null;
    target.contactName = null;
    target.contactPhone = null;
    target.rgCanVisit = null;
    target.canVisitTime = null;
    target.confirm = null;
    target.rlAddress = null;
    target.tvAddress = null;
    target.sild = null;
    target.rbYes = null;
    target.rbNo = null;
    target.rlBack = null;
  }
}
