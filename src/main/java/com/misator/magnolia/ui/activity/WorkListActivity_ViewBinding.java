/*
 * Binds WorkListActivity's view fields to views found by id and clears them again on unbind. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any root it is given. Utils.findRequiredViewAsType throws when an id is missing or the
 * view has a different type, and its message names the field. unbind nulls all eight fields, and a
 * second unbind throws IllegalStateException.
 */
package com.misator.magnolia.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WorkListActivity_ViewBinding implements Unbinder
{
    private WorkListActivity target;

    public WorkListActivity_ViewBinding(WorkListActivity target)
    {
        // The decor view covers the whole window, so every id in the content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public WorkListActivity_ViewBinding(WorkListActivity target, View source)
    {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(
                source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.recycler = Utils.findRequiredViewAsType(
                source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.indicator = Utils.findRequiredViewAsType(
                source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.pager = Utils.findRequiredViewAsType(
                source, R.id.view_pager, "field 'pager'", ViewPager.class);
        target.slid =
                Utils.findRequiredViewAsType(source, R.id.slid, "field 'slid'", DrawerLayout.class);
        target.rlScreen = Utils.findRequiredViewAsType(
                source, R.id.rl_screen, "field 'rlScreen'", RelativeLayout.class);
        target.frame =
                Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
        target.rlAdd =
                Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    }

    @Override
    public void unbind()
    {
        WorkListActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind call fail the check above.
        this.target = null;

        target.rlBack = null;
        target.recycler = null;
        target.indicator = null;
        target.pager = null;
        target.slid = null;
        target.rlScreen = null;
        target.frame = null;
        target.rlAdd = null;
    }
}
