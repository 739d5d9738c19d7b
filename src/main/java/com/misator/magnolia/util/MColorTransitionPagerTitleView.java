package com.misator.magnolia.util;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Colour-fading tab title that also shows the selected tab in bold, since the work list's
 * selected and normal colours (#333333, #666666) are close.
 */
public class MColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public MColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index) {
        super.onSelected(index);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index) {
        super.onDeselected(index);
        setTypeface(Typeface.DEFAULT);
    }
}
