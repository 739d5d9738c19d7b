/*
 * Loads the unchecked and checked icons that ChargeYearChildAdapter shows on each charge row,
 * fetched from the context's resources. The View constructor passes on the view's context, and
 * unbind has nothing to release.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class ChargeYearChildAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public ChargeYearChildAdapter_ViewBinding(ChargeYearChildAdapter target, View source) {
        this(target, source.getContext());
    }

    public ChargeYearChildAdapter_ViewBinding(ChargeYearChildAdapter target, Context context) {
        target.normal = ContextCompat.getDrawable(context, R.drawable.ic_check_normal);
        target.select = ContextCompat.getDrawable(context, R.drawable.ic_check_select);
    }

    @Override
    public void unbind() {

    }
}
