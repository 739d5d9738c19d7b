/*
 * Loads the two name colours that CommunityItemAdapter uses into its fields, fetched from the
 * context's resources. The View constructor passes on the view's context, and unbind has nothing
 * to release.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class CommunityItemAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public CommunityItemAdapter_ViewBinding(CommunityItemAdapter target, View source) {
        this(target, source.getContext());
    }

    public CommunityItemAdapter_ViewBinding(CommunityItemAdapter target, Context context) {
        target.selectColor = ContextCompat.getColor(context, R.color.color_1890ff);
        target.normalColor = ContextCompat.getColor(context, R.color.color_4c4c4c);
    }

    @Override
    public void unbind() {

    }
}
