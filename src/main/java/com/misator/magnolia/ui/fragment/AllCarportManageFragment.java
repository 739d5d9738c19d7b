/*
 * Supplies only the carport-manage layout; its init and lazy-load hooks are empty, so the layout
 * is shown without loading any data.
 */
package com.misator.magnolia.ui.fragment;

import com.misator.magnolia.R;
import com.misator.magnolia.ui.base.BaseFragment;

public class AllCarportManageFragment extends BaseFragment {
    @Override
    protected int getContentLayout() {
        return R.layout.fragment_carport_manage_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitBusiness() {

    }
}
