/*
 * Fills CallPhoneActivity's phone, status and cancel text fields from the layout by id, and unbind
 * sets them back to null. The screen's click handler and status updates use these fields, so they
 * work only between binding and unbinding.
 */
package com.misator.magnolia.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class CallPhoneActivity_ViewBinding implements Unbinder
{
    private CallPhoneActivity target;

    /**
     * Searches the window's decor view, so the screen's layout must be set before this runs.
     */
    public CallPhoneActivity_ViewBinding(CallPhoneActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public CallPhoneActivity_ViewBinding(CallPhoneActivity target, View source)
    {
        this.target = target;

        target.tvPhone =
                Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvStatus =
                Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvCancel =
                Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    public void unbind()
    {
        CallPhoneActivity target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPhone = null;
        target.tvStatus = null;
        target.tvCancel = null;
    }
}
