/*
 * Loads the selected and unselected row colours that ChooseHouseAdapter uses, fetched from the
 * context's resources. The View constructor passes on the view's context, and unbind has nothing
 * to release.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class ChooseHouseAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public ChooseHouseAdapter_ViewBinding(ChooseHouseAdapter target, View source) {
        this(target, source.getContext());
    }

    public ChooseHouseAdapter_ViewBinding(ChooseHouseAdapter target, Context context) {
        target.select = ContextCompat.getColor(context, R.color.color_e4f8f4);
        target.normal = ContextCompat.getColor(context, R.color.react);
    }

    @Override
    public void unbind() {

    }
}
