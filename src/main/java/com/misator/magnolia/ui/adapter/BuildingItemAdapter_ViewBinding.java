/*
 * Loads the two text colours BuildingItemAdapter uses into its fields from the context's
 * resources; the View constructor passes on the view's context. No views are held, so unbind has
 * nothing to release.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class BuildingItemAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public BuildingItemAdapter_ViewBinding(BuildingItemAdapter target, View source) {
        this(target, source.getContext());
    }

    public BuildingItemAdapter_ViewBinding(BuildingItemAdapter target, Context context) {
        target.selectColor = ContextCompat.getColor(context, R.color.color_1890ff);
        target.normalColor = ContextCompat.getColor(context, R.color.color_4c4c4c);
    }

    @Override
    public void unbind() {

    }
}
