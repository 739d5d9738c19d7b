// Stand-in for MagicIndicator (not served): a text tab whose colour fades between normal and selected while paging.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    protected int mNormalColor;
    protected int mSelectedColor;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    /**
     * This stub sets the colour at once on select and deselect, unlike MagicIndicator, whose
     * version leaves both empty and colours only in onLeave and onEnter.
     */
    @Override
    public void onSelected(int index) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, float percent) {
        setTextColor((Integer) EVALUATOR.evaluate(percent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, float percent) {
        setTextColor((Integer) EVALUATOR.evaluate(percent, mNormalColor, mSelectedColor));
    }
}
