/*
 * Shows a splash screen that either asks the user to accept the usage agreement and privacy policy
 * or, once they have accepted, waits two seconds and moves on. initData checks the "protocol" flag
 * through SPUtils. When the flag is not set, it builds the agreement dialog in initDialog;
 * otherwise it starts a timer. The timer and the dialog's confirm button both read "login_token"
 * into the shared MyApplication.cookie, then use ARouter to open the login route when it is empty
 * and the main route otherwise. Back presses and the dialog's cancel button finish every activity
 * held in MyApplication.activities.
 */
package com.misator.magnolia.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.MyApplication;
import com.misator.magnolia.R;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.widget.AttributesShow;
import com.misator.magnolia.util.widget.MyDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class SplashActivity extends BaseActivity {

    /**
     * The dialog text joins these five strings in order, and the clickable ranges in initDialog
     * come from their lengths, so editing any of the first four shifts both spans.
     */
    private String firstStr = "      使用协议及隐私政策亲爱的用户，感谢您信任并使用叮咚管家！为保障您的权益,请认真阅读";
    private String protocolStr = "《服务使用协议》";
    private String secondStr = "、";
    private String privacy = "《隐私政策》";
    private String threeStr = "全部条款。点击同意即表示您已充分阅读并接受以上协议及政策的内容，若您不同意协议或政策，请勿进行后续操作！";


    @Override
    protected int getContentLayout() {
        return R.layout.activity_splash_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // When the "protocol" flag is not true the agreement dialog is shown; only the dialog's
        // confirm button stores it as true.
        if (!SPUtils.getBoolean(SplashActivity.this, "protocol")) {
            initDialog();
        } else {
            // Holds the splash for two seconds before routing; the token is read inside the
            // callback, so it is the value present at navigation time that decides the route.
            Observable.timer(2, TimeUnit.SECONDS)
                    .subscribe(aLong -> {
                        MyApplication.cookie = SPUtils.getString(SplashActivity.this, "login_token");
                        // A null or empty token sends the user to login; any other value goes to
                        // the main screen.
                        if (TextUtils.isEmpty(MyApplication.cookie)) {
                            ARouter.getInstance().build("/activity/login").navigation();
                        }else {
                            ARouter.getInstance().build("/activity/main").navigation();
                        }
                    });
        }
    }

    /**
     * Closes the whole app instead of only this screen by finishing each tracked activity; a null
     * list does nothing, and super is not called.
     */
    @Override
    public void onBackPressed() {
        ArrayList<Activity> activities = MyApplication.activities;
        if (activities != null){
            for (Activity activity :activities) {
                activity.finish();
            }
        }
    }

    private void initDialog() {
        MyDialog dialog = new MyDialog(SplashActivity.this, R.style.dialog_center, AttributesShow.CENTER
                , 0.8
                , 0);
        // Touches outside cannot dismiss the dialog, so it is left only through confirm, cancel or
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.view_splash_dialog_layout, null);
        dialog.setCustomView(view);
        TextView content = view.findViewById(R.id.tv_content);
        // With the current strings firstStr has 47 characters, so the agreement span covers [47,
        // 55) and, after the one-character separator, the privacy span covers [56, 62);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of a span.
        SpannableString spannableString = new SpannableString(firstStr + protocolStr + secondStr + privacy + threeStr);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_e68508));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Opens the in-app web route, passing the agreement page address and its title as
                // extras.
                ARouter.getInstance()
                        .build("/activity/x5/web")
                        .withString("web_path", "https://www.vendor.example/wdsc/zczh/yhxy/328.html")
                        .withString("web_title", "用户协议")
                        .navigation();
            }
        }, firstStr.length(), firstStr.length() + protocolStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_e68508));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Same web route as the agreement link, with the privacy policy page and title.
                ARouter.getInstance()
                        .build("/activity/x5/web")
                        .withString("web_path", "https://www.vendor.example/wdsc/zczh/yhxy/463.html")
                        .withString("web_title", "隐私政策")
                        .navigation();
            }
        }, firstStr.length() + protocolStr.length() + secondStr.length(), firstStr.length() + protocolStr.length() + secondStr.length() + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it they would be
        // styled but not clickable, and the transparent highlight hides the tap background.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(getResources().getColor(R.color.transparent));

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            ArrayList<Activity> activities = MyApplication.activities;
            if (activities != null){
                for (Activity activity : activities) {
                    activity.finish();
                }
            }
        });
        // Stores both agreement flags before routing, so later launches take the timer path in
        // initData; the dialog is not dismissed here.
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            SPUtils.put(this, "protocol_key", true);
            SPUtils.put(this, "protocol", true);
            MyApplication.cookie = SPUtils.getString(this, "login_token");
            if (TextUtils.isEmpty(MyApplication.cookie)) {
                ARouter.getInstance().build("/activity/login").navigation();
            }else {
                ARouter.getInstance().build("/activity/main").navigation();
            }
        });
        // The back key inside the dialog is consumed and passed to onBackPressed, so it closes the
        // app rather than just the dialog; other keys are left to default handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK){
                onBackPressed();
                return true;
            }
            return false;
        });
    }

}
