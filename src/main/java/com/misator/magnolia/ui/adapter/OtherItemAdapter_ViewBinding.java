/*
 * Sets the adapter's label color and background drawable from resources when ButterKnife binds it
 * to a row view; unbind releases nothing.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class OtherItemAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public OtherItemAdapter_ViewBinding(OtherItemAdapter target, View source) {
    // Forwards to the Context constructor, using the row view's context.
    this(target, source.getContext());
  }

  public OtherItemAdapter_ViewBinding(OtherItemAdapter target, Context context) {
    target.color = ContextCompat.getColor(context, R.color.color_9ba1ac);
    target.ownerBg = ContextCompat.getDrawable(context, R.drawable.shape_other_house_text_bg);
  }

  @Override
  public void unbind() {
  }
}
