package com.misator.magnolia.ui.activity;

import android.widget.TextView;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.event.CallStatusEvent;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.CallStatus;
import com.jakewharton.rxbinding2.view.RxView;
import com.talsazo.sipphonelibrary.SobotPhoneUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Call screen opened after the backend accepted a call request. The SIP side calls this phone back;
 * its states arrive as CallStatusEvent from the screen that registered the SIP callbacks.
 */
public class CallPhoneActivity extends BaseActivity {

    /**
     * Set from the "phone" and "call_id" extras before initView runs.
     */
    String phone;
    String call_id;

    TextView tvPhone;
    TextView tvStatus;
    TextView tvCancel;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_call_phone_layout;
    }

    @Override
    protected void initView() {
        tvPhone.setText(phone);
        tvStatus.setText("正在呼叫...");
        // Hanging up ends the SIP call; the screen closes at once, also when no call is up yet.
        RxView.clicks(tvCancel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    SobotPhoneUtils.hangUp();
                    finish();
                });
    }

    @Override
    protected void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callStatus(CallStatusEvent event) {
        if (event == null) {
            return;
        }
        if (event.getStatus() == CallStatus.CALL_LOADING) {
            tvStatus.setText("正在接通...");
        } else if (event.getStatus() == CallStatus.CALL_STAR) {
            tvStatus.setText("通话中");
        } else if (event.getStatus() == CallStatus.CALL_END) {
            finish();
        }
    }
}
