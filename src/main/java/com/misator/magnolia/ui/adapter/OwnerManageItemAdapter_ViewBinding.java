/*
 * Loads the checked and unchecked drawables into the adapter's select and normal fields from
 * drawable resources; unbind has nothing to release.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class OwnerManageItemAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public OwnerManageItemAdapter_ViewBinding(OwnerManageItemAdapter target, View source) {
    // Forwards to the Context constructor with the view's context.
    this(target, source.getContext());
  }

  public OwnerManageItemAdapter_ViewBinding(OwnerManageItemAdapter target, Context context) {
    target.normal = ContextCompat.getDrawable(context, R.drawable.ic_check_normal);
    target.select = ContextCompat.getDrawable(context, R.drawable.ic_check_select);
  }

  @Override
  public void unbind() {
  }
}
