/*
 * Finds the RecyclerView and back button under the given root and assigns them to the activity's
 * fields. unbind nulls them and throws if it is called a second time.
 */
package com.misator.magnolia.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class CreateWarrantyActivity_ViewBinding implements Unbinder {
  private CreateWarrantyActivity target;

  public CreateWarrantyActivity_ViewBinding(CreateWarrantyActivity target) {
    // Uses the window's decor view as root, so both ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CreateWarrantyActivity_ViewBinding(CreateWarrantyActivity target, View source) {
    this.target = target;

    target.warranty = Utils.findRequiredViewAsType(source, R.id.warranty, "field 'warranty'", RecyclerView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CreateWarrantyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warranty = null;
    target.rlBack = null;
  }
}
