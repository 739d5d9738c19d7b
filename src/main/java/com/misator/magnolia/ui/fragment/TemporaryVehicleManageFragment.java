/*
 * Fragment for temporary vehicles that only supplies a layout; view, data and business setup do
 * nothing.
 */
package com.misator.magnolia.ui.fragment;

import com.misator.magnolia.R;
import com.misator.magnolia.ui.base.BaseFragment;

/**
 * @function 临时车辆管理
 */
public class TemporaryVehicleManageFragment extends BaseFragment {

    @Override
    protected int getContentLayout() {
        // Same layout as TemporaryCarportManageFragment, so both screens look the same.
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
