/*
 * Fills UnitChildAdapter's six drawables: three cell backgrounds for debt, settled and pending,
 * and three matching fee icons. Both constructors end in the Context one. unbind is empty because
 * nothing beyond these fields is held.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class UnitChildAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public UnitChildAdapter_ViewBinding(UnitChildAdapter target, View source) {
        // ButterKnife.bind with a view reaches this constructor, which only passes on that view's
        // Context.
        this(target, source.getContext());
    }

    public UnitChildAdapter_ViewBinding(UnitChildAdapter target, Context context) {
        target.debt = ContextCompat.getDrawable(context, R.drawable.shape_unit_item_debt_bg);
        target.settle = ContextCompat.getDrawable(context, R.drawable.shape_unit_item_settle_bg);
        target.wait = ContextCompat.getDrawable(context, R.drawable.shape_unit_item_wait_bg);
        target.settleIv = ContextCompat.getDrawable(context, R.drawable.charge_settle);
        target.waitIv = ContextCompat.getDrawable(context, R.drawable.charge_wait);
        target.debtIv = ContextCompat.getDrawable(context, R.drawable.charge_debt);
    }

    @Override
    public void unbind() {
    }
}
