/*
 * Resolves WorkProblemItemAdapter's styling: gray and blue for the timeline line, matching gray
 * and blue dot shapes, and two status text colors. Both constructors load the same values, and
 * unbind is empty.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.misator.magnolia.R;

public class WorkProblemItemAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public WorkProblemItemAdapter_ViewBinding(WorkProblemItemAdapter target, View source) {
        this(target, source.getContext());
    }

    public WorkProblemItemAdapter_ViewBinding(WorkProblemItemAdapter target, Context context) {
        target.grayColor = ContextCompat.getColor(context, R.color.color_e2e2e2);
        target.blueColor = ContextCompat.getColor(context, R.color.color_1890ff);
        // textColor is what the highlighted first row uses, while textNormal (color_999999) goes
        // to gray rows.
        target.textColor = ContextCompat.getColor(context, R.color.color_333333);
        target.textNormal = ContextCompat.getColor(context, R.color.color_999999);
        target.blue = ContextCompat.getDrawable(context, R.drawable.shape_problem_oval_blue_bg);
        target.gray = ContextCompat.getDrawable(context, R.drawable.shape_problem_oval_gray_bg);
    }

    @Override
    public void unbind() {
    }
}
