// Stand-in for MagicIndicator (not served): a tab title told about selection and scroll progress.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index);

    void onDeselected(int index);

    /** The pager is moving away from this page; percent goes from 0 to 1. */
    void onLeave(int index, float percent);

    /** The pager is moving onto this page; percent goes from 0 to 1. */
    void onEnter(int index, float percent);
}
