/*
 * Looks up MainActivity's view pager and its three tab text views by id and assigns them to the
 * screen's fields; unbind later nulls all four and its own target. MainActivity's initView reads
 * these fields, so binding must come first.
 */
package com.misator.magnolia.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;
import com.misator.magnolia.util.widget.MyViewPage;

public class MainActivity_ViewBinding implements Unbinder
{
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target)
    {
        // Without a source view it searches the decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source)
    {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(
                source, R.id.view_pager, "field 'viewPager'", MyViewPage.class);
        target.tabHome =
                Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tabHome'", TextView.class);
        target.tabMessage = Utils.findRequiredViewAsType(
                source, R.id.tab_message, "field 'tabMessage'", TextView.class);
        target.tabPerson = Utils.findRequiredViewAsType(
                source, R.id.tab_person, "field 'tabPerson'", TextView.class);
    }

    @Override
    public void unbind()
    {
        MainActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.tabHome = null;
        target.tabMessage = null;
        target.tabPerson = null;
    }
}
