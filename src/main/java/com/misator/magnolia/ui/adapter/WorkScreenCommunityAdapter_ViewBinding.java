/*
 * Supplies WorkScreenCommunityAdapter's selected and unselected text colors and row backgrounds.
 * The View constructor delegates with the view's Context, so all values come from that Context's
 * resources, and unbind has nothing to release.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class WorkScreenCommunityAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public WorkScreenCommunityAdapter_ViewBinding(WorkScreenCommunityAdapter target, View source) {
        this(target, source.getContext());
    }

    public WorkScreenCommunityAdapter_ViewBinding(WorkScreenCommunityAdapter target, Context context) {
        // These are resolved ARGB ints, ready for setTextColor.
        target.selectText = ContextCompat.getColor(context, R.color.color_1890ff);
        target.normalText = ContextCompat.getColor(context, R.color.color_565656);
        target.normal = ContextCompat.getDrawable(context, R.drawable.shape_work_status_bg);
        target.select = ContextCompat.getDrawable(context, R.drawable.shape_work_community_item_bg);
    }

    @Override
    public void unbind() {
    }
}
