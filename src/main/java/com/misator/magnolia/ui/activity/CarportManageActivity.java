package com.misator.magnolia.ui.activity;

import com.misator.magnolia.R;
import com.misator.magnolia.ui.base.BaseActivity;

/**
 * <p>描述：车位管理界面</p>
 */
public class CarportManageActivity extends BaseActivity {

    @Override
    protected int getContentLayout() {
        // The carport fragments' plain layout; view and data setup are empty.
        return R.layout.fragment_carport_manage_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
