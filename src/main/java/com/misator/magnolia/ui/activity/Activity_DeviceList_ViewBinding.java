/*
 * Ties Activity_DeviceList to its layout: the constructor finds the back bar and the list by id
 * and stores them in the screen's fields. unbind clears both fields and its own target, so the
 * screen's views are not held after it is gone.
 */
package com.misator.magnolia.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

public class Activity_DeviceList_ViewBinding implements Unbinder
{
    private Activity_DeviceList target;

    /**
     * With no view given, the lookup searches the window's decor view, so the screen's layout must
     * already be set.
     */
    public Activity_DeviceList_ViewBinding(Activity_DeviceList target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public Activity_DeviceList_ViewBinding(Activity_DeviceList target, View source)
    {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(
                source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.listView =
                Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind()
    {
        Activity_DeviceList target = this.target;
        // A second unbind finds target null and throws rather than passing silently.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlBack = null;
        target.listView = null;
    }
}
