/*
 * Loads the owner label's color and background drawable into the adapter when ButterKnife binds it
 * to a row; unbind releases nothing.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class OwnerItemAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public OwnerItemAdapter_ViewBinding(OwnerItemAdapter target, View source) {
    // Forwards to the Context constructor with the view's context.
    this(target, source.getContext());
  }

  public OwnerItemAdapter_ViewBinding(OwnerItemAdapter target, Context context) {
    target.color = ContextCompat.getColor(context, R.color.color_ff0404);
    target.ownerBg = ContextCompat.getDrawable(context, R.drawable.shape_owner_house_text_bg);
  }

  @Override
  public void unbind() {
  }
}
