/*
 * Base for screens: onCreate locks portrait, registers with EventBus, injects ARouter extras,
 * inflates getContentLayout, binds views, sets a translucent status bar and creates the loading
 * dialog, then calls initView before initData and records the activity in
 * MyApplication.activities. onDestroy removes that entry, unbinds views and unregisters from
 * EventBus. backToDesktop uses that shared list to give a double-press exit that finishes every
 * recorded activity.
 */
package com.misator.magnolia.ui.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.MyApplication;
import com.misator.magnolia.bean.event.ExitEvent;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.widget.LoadingDialog;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Butterknife Unbinder
     */
    private Unbinder unbinder;

    /**
     * 设置布局
     *
     * @return int [布局id]
     */
    protected abstract int getContentLayout();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 加载框
     */
    protected LoadingDialog loadingDialog;

    /**
     * Binding and dialog creation come before initView, so subclasses can use bound views and
     * loadingDialog there; initData always runs after initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);
        setContentView(getContentLayout());
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        loadingDialog = new LoadingDialog(this,"正在加载中");
        initView();
        initData();
        // Added only after both init hooks return, so the list holds screens whose setup finished;
        // onDestroy takes it out again.
        MyApplication.activities.add(this);
        PushAgent.getInstance(this).onAppStart();
    }

    protected void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    protected void closeLoading() {
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    @Override
    protected void onDestroy() {
        MyApplication.activities.remove(this);
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Time of the first back press in a pending double press, or 0 when none is pending.
     */
    private long exitOnceClickTime;

    /**
     * Example: a press at t=1000 ms stores 1000 and shows the toast; a press at 2500 is within
     * 2000 ms, so it resets to 0, finishes every activity in MyApplication.activities and sets
     * MyApplication.cookie to null; a press at 3500 instead restarts the window at 3500 with
     * another toast.
     */
    public void backToDesktop() {
        if (exitOnceClickTime == 0) {
            exitOnceClickTime = System.currentTimeMillis();
            ToastUtils.showToast(this, "2秒内再次点击返回按钮回到桌面");
        }else {
            if (System.currentTimeMillis() - exitOnceClickTime > 2000) {
                exitOnceClickTime = System.currentTimeMillis();
                ToastUtils.showToast(this, "2秒内再次点击返回按钮回到桌面");
            } else {
                exitOnceClickTime = 0;
                ArrayList<Activity> activities = MyApplication.activities;
                if (activities != null) {
                    for (Activity activity : activities) {
                        activity.finish();
                    }
                }
                MyApplication.cookie = null;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exit(ExitEvent event) {

    }

    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active and a focused view with a window
        // token exists.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
