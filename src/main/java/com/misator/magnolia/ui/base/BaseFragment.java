/*
 * Base fragment: onCreateView inflates getContentLayout, binds views, injects ARouter arguments
 * and registers with EventBus once; onViewCreated then runs initView, initView(View), initData and
 * a first lazyLoad. setUserVisibleHint (pager) and onHiddenChanged (show/hide) set isVisible and
 * call onVisible, which retries lazyLoad. lazyInitBusiness therefore runs once, the first time the
 * view is ready while the fragment is visible. onDestroy unbinds views and unregisters.
 */
package com.misator.magnolia.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.bean.event.ExitEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description Fragment 基类
 */

public abstract class BaseFragment extends RxFragment {
    /**
     * Butterknife Unbinder
     */
    protected Unbinder unbinder;

    /**
     * Set only by setUserVisibleHint and onHiddenChanged here; it starts false, so lazyLoad waits
     * for one of those calls.
     */
    protected boolean isVisible;
    /**
     * 是否首次加载标志位
     */
    private boolean isFirstLoad = true;
    /**
     * 是否准备完成标志位
     */
    protected boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        ARouter.getInstance().inject(this);
        // onCreateView can run again for the same instance while registration is only undone in
        // onDestroy, and registering a subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Set before the init calls, so the lazyLoad at the end of this method sees the view as
        // ready.
        isPrepared = true;
        super.onViewCreated(view, savedInstanceState);
        initConfig();
        initView();
        initView(view);
        initData();
        lazyLoad();
    }

    private void initConfig() {
    }

    /**
     * 设置layout布局
     *
     * @return 返回值为layout
     */
    protected abstract int getContentLayout();


    /**
     * 初始化 view
     */
    protected abstract void initView();

    /**
     * 初始化监听
     */
    protected void initView(View view) {
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();


    /**
     * 拿到BaseActivity
     */
    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }


    /**
     * A pager can call this before the view exists; lazyLoad then returns because isPrepared is
     * false, and the lazyLoad in onViewCreated performs the load instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    /**
     * 相当于Fragment的onResume
     */
    protected void onVisible() {
        lazyLoad();
    }


    /**
     * 相当于Fragment的onPause
     */
    protected void onInvisible() {
    }


    /**
     * 视图准备完成且可见时，仅首次执行懒加载业务
     */
    protected void lazyLoad() {
        // Example: hint true arrives before onCreateView, so isVisible is true but isPrepared
        // false and it returns; onViewCreated sets isPrepared, its lazyLoad passes, clears
        // isFirstLoad and calls lazyInitBusiness; every later visibility change returns here on
        // isFirstLoad.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        lazyInitBusiness();
    }


    /**
     * 懒加载时初始化业务
     */
    protected abstract void lazyInitBusiness();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked because onCreateView, which assigns it, may not have run for this instance.
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        destroy();
    }

    protected void destroy() {

    }

    /**
     * Gives EventBus a subscriber method so register in onCreateView succeeds for subclasses with
     * no handlers of their own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exit(ExitEvent event) {

    }

    public void enterWebForResult(String path, Bundle bundle, int requestCode) {

    }


    /**
     * 获取sdk版本
     *
     * @return sdk 版本
     */
    protected final int obtainSdkVersionCode() {
        // Returns the running API level, or 3 for anything below DONUT (API 4).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            return Build.VERSION.SDK_INT;
        }
        return 3;
    }

}
