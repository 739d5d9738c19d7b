/*
 * Loads WorkItemAdapter's four status icons for unconfirmed, pending, handled and cancelled,
 * matching statuses 1 to 4 in its convert. The View constructor only forwards its Context, and
 * unbind releases nothing.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class WorkItemAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public WorkItemAdapter_ViewBinding(WorkItemAdapter target, View source) {
        this(target, source.getContext());
    }

    public WorkItemAdapter_ViewBinding(WorkItemAdapter target, Context context) {
        target.not = ContextCompat.getDrawable(context, R.drawable.work_not);
        target.wait = ContextCompat.getDrawable(context, R.drawable.work_wait);
        target.success = ContextCompat.getDrawable(context, R.drawable.work_success);
        target.cancel = ContextCompat.getDrawable(context, R.drawable.work_cancel);
    }

    @Override
    public void unbind() {
    }
}
