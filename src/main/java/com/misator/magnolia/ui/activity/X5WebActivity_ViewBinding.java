/*
 * Binds X5WebActivity's back button, title, WebView and progress bar by id, and reads colorPrimary
 * from resources into the activity. The one-argument constructor searches the window decor view,
 * and each view lookup throws if the id is absent or the type differs. unbind nulls the four view
 * fields but leaves colorPrimary as it was, and a second unbind throws IllegalStateException.
 */
package com.misator.magnolia.ui.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misator.magnolia.R;
import com.tencent.smtt.sdk.WebView;

import me.jingbin.progress.WebProgress;

public class X5WebActivity_ViewBinding implements Unbinder
{
    private X5WebActivity target;

    public X5WebActivity_ViewBinding(X5WebActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public X5WebActivity_ViewBinding(X5WebActivity target, View source)
    {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(
                source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.title =
                Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
        target.webProgress = Utils.findRequiredViewAsType(
                source, R.id.progress, "field 'webProgress'", WebProgress.class);

        // The color is resolved through the root view's context, so it follows that context's
        // resources and theme.
        Context context = source.getContext();
        target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void unbind()
    {
        X5WebActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlBack = null;
        target.title = null;
        target.wv = null;
        target.webProgress = null;
    }
}
