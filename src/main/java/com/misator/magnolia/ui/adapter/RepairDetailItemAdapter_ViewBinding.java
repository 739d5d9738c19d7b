/*
 * Loads the checked and unchecked icons into RepairDetailItemAdapter's package-visible fields.
 * unbind has nothing to release, because only drawables are assigned.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class RepairDetailItemAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public RepairDetailItemAdapter_ViewBinding(RepairDetailItemAdapter target, View source) {
        // The View form only supplies that view's Context, so both constructors load the same
        // icons.
        this(target, source.getContext());
    }

    public RepairDetailItemAdapter_ViewBinding(RepairDetailItemAdapter target, Context context) {
        target.select = ContextCompat.getDrawable(context, R.drawable.ic_check_select);
        target.normal = ContextCompat.getDrawable(context, R.drawable.ic_check_normal);
    }

    @Override
    public void unbind() {
    }
}
