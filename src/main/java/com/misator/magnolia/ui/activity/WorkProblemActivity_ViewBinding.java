/*
 * Binds WorkProblemActivity's back button and list to views looked up by id, either from the
 * window decor view or from a given root, and nulls both fields on unbind. A missing or mistyped
 * view throws during binding, and a second unbind throws IllegalStateException.
 */
package com.misator.magnolia.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class WorkProblemActivity_ViewBinding implements Unbinder
{
    private WorkProblemActivity target;

    public WorkProblemActivity_ViewBinding(WorkProblemActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public WorkProblemActivity_ViewBinding(WorkProblemActivity target, View source)
    {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(
                source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.recycler = Utils.findRequiredViewAsType(
                source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        WorkProblemActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind is caught by the check above.
        this.target = null;

        target.rlBack = null;
        target.recycler = null;
    }
}
