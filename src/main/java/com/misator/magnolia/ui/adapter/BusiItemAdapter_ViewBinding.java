/*
 * Loads the text colours and background drawables that BusiItemAdapter reads when styling rows,
 * fetching each from the context's resources on every bind. The View constructor delegates with
 * the view's context. No view references are kept, so unbind releases nothing.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class BusiItemAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public BusiItemAdapter_ViewBinding(BusiItemAdapter target, View source) {
        this(target, source.getContext());
    }

    public BusiItemAdapter_ViewBinding(BusiItemAdapter target, Context context) {
        target.selectText = ContextCompat.getColor(context, R.color.color_1890ff);
        target.normalText = ContextCompat.getColor(context, R.color.color_565656);
        target.normal = ContextCompat.getDrawable(context, R.drawable.shape_work_status_bg);
        target.select = ContextCompat.getDrawable(context, R.drawable.shape_work_community_item_bg);
    }

    @Override
    public void unbind() {

    }
}
