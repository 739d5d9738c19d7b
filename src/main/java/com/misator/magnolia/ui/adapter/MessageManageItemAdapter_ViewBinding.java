/*
 * Fills the four color fields of a MessageManageItemAdapter from color resources, reached by
 * ButterKnife.bind(this, itemView) in that adapter. unbind has nothing to release, because only
 * int colors are set.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class MessageManageItemAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public MessageManageItemAdapter_ViewBinding(MessageManageItemAdapter target, View source) {
    // Only the view's context is needed, so this constructor forwards to the Context one.
    this(target, source.getContext());
  }

  public MessageManageItemAdapter_ViewBinding(MessageManageItemAdapter target, Context context) {
    target.unreadColor = ContextCompat.getColor(context, R.color.color_eb9b20);
    target.readColor = ContextCompat.getColor(context, R.color.color_777777);
    target.unReadContent = ContextCompat.getColor(context, R.color.color_333333);
    target.readContent = ContextCompat.getColor(context, R.color.color_999999);
  }

  @Override
  public void unbind() {
  }
}
