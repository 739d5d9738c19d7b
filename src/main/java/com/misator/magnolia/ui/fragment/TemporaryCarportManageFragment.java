/*
 * Fragment whose only behaviour is its layout; it creates no views, loads no data and starts no
 * work.
 */
package com.misator.magnolia.ui.fragment;

import com.misator.magnolia.R;
import com.misator.magnolia.ui.base.BaseFragment;

public class TemporaryCarportManageFragment extends BaseFragment {
    @Override
    protected int getContentLayout() {
        // The fragment for temporary vehicles uses this same layout.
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
