/*
 * Resolves the unselected and selected text colors and chip backgrounds into WarrantyItemAdapter's
 * fields. The View constructor only delegates with that view's Context, and unbind releases
 * nothing.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class WarrantyItemAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public WarrantyItemAdapter_ViewBinding(WarrantyItemAdapter target, View source) {
        this(target, source.getContext());
    }

    public WarrantyItemAdapter_ViewBinding(WarrantyItemAdapter target, Context context) {
        // ContextCompat.getColor returns the resolved ARGB value, which is why the target fields
        // are ints.
        target.normal = ContextCompat.getColor(context, R.color.color_333333);
        target.select = ContextCompat.getColor(context, R.color.color_1890ff);
        target.normalBg = ContextCompat.getDrawable(context, R.drawable.shape_warranty_item_gray_bg);
        target.selectBg = ContextCompat.getDrawable(context, R.drawable.shape_warranty_item_blue_bg);
    }

    @Override
    public void unbind() {
    }
}
