package com.misator.magnolia.ui.activity;

import com.misator.magnolia.ui.base.BaseActivity;

/**
 * <p>描述：车位管理界面</p>
 */
public class CarportManageActivity extends BaseActivity {

    @Override
    protected int getContentLayout() {
        // Returns 0 rather than a layout resource id; view and data setup are empty.
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
