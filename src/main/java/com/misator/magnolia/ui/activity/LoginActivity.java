/*
 * Runs the login screen, which offers three routes: a phone number with a password, a phone number
 * with an SMS code, or WeChat authorization through a QR code or the installed app. initView
 * attaches throttled click handlers that check the input and then call the matching AppRequest
 * method. Each successful login stores the returned token in MyApplication.cookie and under
 * "login_token", saves the agreement flag, and opens the main activity in a cleared task. Mutable
 * fields carry state between steps: loginType, smsId, wechatId and phone. The QR route runs
 * getTicket, then getCode, then the OAuthListener callbacks, and ends in loginForWX.
 */
package com.misator.magnolia.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.MyApplication;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.PwdRequest;
import com.misator.magnolia.bean.SmsCodeRequest;
import com.misator.magnolia.bean.SmsCodeResponse;
import com.misator.magnolia.bean.SmsRequest;
import com.misator.magnolia.bean.WXAutoResponse;
import com.misator.magnolia.bean.WXLoginRequest;
import com.misator.magnolia.bean.WXTicketBean;
import com.misator.magnolia.bean.event.WXLoginEvent;
import com.misator.magnolia.permission.CheckPermissionsAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.MD5Util;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.widget.AttributesShow;
import com.misator.magnolia.util.widget.MyDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OAuthListener so that the diff-device authorization started in getCode reports its QR
 * image and final result back to this activity.
 */
public class LoginActivity extends BaseActivity implements OAuthListener {

    EditText etPwd, etAuto, etPhone, etBindPhone, etBindAuto;
    TextView tvLogin, tvSmsCode, tvBindCode, tvBindLogin;
    TextView tvSmsLogin, tvPwdLogin, tvProtocol, tvPrivacy;
    LinearLayout llPWd, llAuto, llEye;
    ImageView ivEye, ivProtocol, ivWx;
    View includeBind;
    RelativeLayout rlLogin;
    /**
     * Background pairs swapped by the password-eye toggle (eyeN/eyeS) and by the agreement
     * checkbox (checkNormal/checkSelect).
     */
    Drawable eyeN, eyeS, checkSelect, checkNormal;
    private IWXAPI wxapi;
    /**
     * Agreement flag for the user agreement and privacy policy. It is read from "protocol_key" in
     * initView and flipped by ivProtocol. It is checked before password, SMS and WeChat login, and
     * written back as true only after a login succeeds.
     */
    private boolean isSelectPro;
    private boolean pwdShown = false;
    /**
     * One Retrofit service instance shared by every request in this activity.
     */
    private AppRequest requestApi = RetrofitClient.getInstance().create(AppRequest.class);

    /**
     * The phone number shared by several paths. It follows every edit of etPhone, is overwritten
     * from etBindPhone by the bind handlers, and getSmsCode reads it as the number that receives
     * the code.
     */
    private String phone;

    /**
     * smsId holds the id returned by the last successful getSmsCode and is sent as the check code
     * with SMS and bind logins. wechatId is set only when a WeChat login reports that the user
     * must register.
     */
    private String smsId, wechatId;
    private IDiffDevOAuth devOAuth;
    private MyDialog myDialog;
    private ImageView ivCode;
    /**
     * Length of the resend countdown in seconds. intervalRange emits 0 to 59, so the label counts
     * from 60 down to 1.
     */
    private static final long MAX_COUNT_TIME = 60L;
    /**
     * The countdown disposables are kept so that a failed code request, or switching to password
     * mode, can stop a running countdown.
     */
    private Disposable smsSubscribe, bindSubscribe;
    private boolean isCountTime;

    /**
     * Either "type_pwd" or "type_sms". It decides which fields tvLogin checks and which hint the
     * bind handler shows for an empty code.
     */
    private String loginType = "type_pwd";

    @Override
    protected void initView() {
        // This API object is used later by showWXLogin to check that the WeChat client is
        // installed and to send the app-based auth request.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // Handles QR-code authorization. getCode starts it and onDestroy stops it.
        devOAuth = DiffDevOAuthFactory.getDiffDevOAuth();

        isSelectPro = SPUtils.getBoolean(this, "protocol_key");
        ivProtocol.setBackground(isSelectPro ? checkSelect : checkNormal);

        // throttleFirst(1, SECONDS) on every click handler drops repeat taps within one second,
        // which prevents duplicate requests and double toggles.
        RxView.clicks(llEye).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            pwdShown = !pwdShown;
            if (pwdShown) {
                HideReturnsTransformationMethod hide = HideReturnsTransformationMethod.getInstance();
                etPwd.setTransformationMethod(hide);
            } else {
                PasswordTransformationMethod password = PasswordTransformationMethod.getInstance();
                etPwd.setTransformationMethod(password);
            }
            // The trimmed text is set again and the cursor is moved to the end, because setText
            // puts the cursor back at the start.
            String pwd = etPwd.getText().toString().trim();
            etPwd.setText(pwd);
            etPwd.setSelection(etPwd.getText().length());
            ivEye.setBackground(pwdShown ? eyeS : eyeN);
        });

        // Keeping phone in step with etPhone lets the SMS-code button validate the current number
        // without reading the view itself.
        RxTextView.textChanges(etPhone).subscribe(charSequence -> phone = charSequence.toString().trim());

        RxView.clicks(tvSmsLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            loginType = "type_sms";
            tvSmsCode.setVisibility(View.VISIBLE);
            tvSmsLogin.setVisibility(View.GONE);
            tvPwdLogin.setVisibility(View.VISIBLE);
            llPWd.setVisibility(View.GONE);
            llAuto.setVisibility(View.VISIBLE);
            // A countdown disposed by the password-mode switch never reaches doOnComplete, so the
            // button could stay disabled. This line enables it again.
            tvSmsCode.setEnabled(true);
        });
        RxView.clicks(tvPwdLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            loginType = "type_pwd";
            tvSmsCode.setVisibility(View.GONE);
            tvPwdLogin.setVisibility(View.GONE);
            tvSmsLogin.setVisibility(View.VISIBLE);
            llPWd.setVisibility(View.VISIBLE);
            llAuto.setVisibility(View.GONE);
            // Resets the label and stops any running countdown, so that returning to SMS mode
            // starts from a clean button.
            tvSmsCode.setText("获取验证码");
            if (smsSubscribe != null && !smsSubscribe.isDisposed()) {
                smsSubscribe.dispose();
            }
        });

        // The toggle lives only in memory. It is persisted only in the success handlers of the
        // login methods.
        RxView.clicks(ivProtocol).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            isSelectPro = !isSelectPro;
            ivProtocol.setBackground(isSelectPro ? checkSelect : checkNormal);
        });

        // Both links open the shared web activity through ARouter, passing the page address and
        // title as extras.
        RxView.clicks(tvProtocol).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ARouter.getInstance().build("/activity/x5/web")
                    .withString("web_path", "https://www.app-portal.example/wdsc/zczh/yhxy/328.html")
                    .withString("web_title", "用户协议")
                    .navigation();
        });
        RxView.clicks(tvPrivacy).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ARouter.getInstance().build("/activity/x5/web")
                    .withString("web_path", "https://www.app-portal.example/wdsc/zczh/yhxy/463.html")
                    .withString("web_title", "隐私政策")
                    .navigation();
        });

        // Checks run in a fixed order: phone number, then agreement, then the fields for the
        // current mode. For example, a 10-digit number such as 1380013800 shows the phone toast
        // and stops there.
        RxView.clicks(tvLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            phone = etPhone.getText().toString().trim();
            String auto = etAuto.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();
            // Only the length is checked here; any 11 characters pass.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtils.showToast(getApplication(), "请输入正确手机号");
                return;
            }

            if (!isSelectPro) {
                ToastUtils.showToast(LoginActivity.this, "请详细阅读并勾选同意用户协议、隐私政策");
                return;
            }
            // Password checks run in this order: empty, shorter than 8, then checkPassWord.
            // checkPassWord also rejects more than 14 characters, so a 15-character password fails
            // at the third check with the mix message.
            if (loginType.equals("type_pwd")) {
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(LoginActivity.this, "请输入密码");
                    return;
                } else if (pwd.length() < 8) {
                    ToastUtils.showToast(LoginActivity.this, "密码为8~14位");
                    return;
                } else if (!checkPassWord(pwd)) {
                    ToastUtils.showToast(LoginActivity.this, "密码应包含字母/数字/字符(除下划线)中的两种及以上");
                    return;
                }
                loginForPwd(phone, pwd);
            }

            // loginType holds a single value, so at most one of these two branches sends a
            // request.
            if (loginType.equals("type_sms")) {
                if (TextUtils.isEmpty(auto)) {
                    ToastUtils.showToast(LoginActivity.this, "请输入验证码");
                    return;
                }
                loginForSms(phone, auto);
            }
        });

        // Requests a code for the number in etPhone and starts the resend countdown.
        RxView.clicks(tvSmsCode).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            setSmsCodeSubscribe();
        });

        // Starts the QR route: ticket, then authorization, then the QR dialog.
        RxView.clicks(ivWx).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            getTicket();
        });
        RxView.clicks(tvBindCode).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            setBindSmsCodeSubscribe();
        });
        // Sends the bind-form phone and code together with the stored smsId and wechatId. wechatId
        // is set once a WeChat login reports that registration is needed.
        RxView.clicks(tvBindLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            phone = etBindPhone.getText().toString().trim();
            String auto = etBindAuto.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtils.showToast(LoginActivity.this, "请输入正确手机号");
                return;
            }
            if (TextUtils.isEmpty(auto)) {
                // After a WeChat login that needs registration, loginType has been set to
                // "type_sms", so this hint asks for the code.
                ToastUtils.showToast(LoginActivity.this, loginType.equals("type_pwd") ? "请输入密码" : "请输入验证码");
                return;
            }
            bindPhoneForWX(phone, auto);
        });
    }

    /**
     * Requires 8 to 14 characters of any kind. The lookaheads reject strings made only of digits,
     * only of lowercase letters, only of uppercase letters, or only of characters outside digits,
     * letters and parentheses. For example, "abcd1234" passes, while "12345678" and "abcdefgh"
     * fail.
     */
    public boolean checkPassWord(String password) {
        String regex = "^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?!([^(0-9a-zA-Z)])+$).{8,14}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * Links the phone to the WeChat account in wechatId using the SMS code. On success it logs in
     * like the other routes.
     */
    private void bindPhoneForWX(String phone, String auto) {
        showLoading();
        SmsRequest smsRequest = new SmsRequest();
        smsRequest.setCheckCode(smsId);
        smsRequest.setPhoneNum(phone);
        smsRequest.setWechatId(wechatId);
        smsRequest.setValidCode(auto);
        requestApi.bindPhoneForWX(smsRequest)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> t) {
                        SPUtils.put(LoginActivity.this, "protocol_key", true);
                        ToastUtils.showLongToast(LoginActivity.this, "登录成功");
                        // The token is kept in memory for the current process and in preferences
                        // for later launches. NEW_TASK with CLEAR_TASK empties the back stack, so
                        // the user cannot go back to login.
                        MyApplication.cookie = t.getData();
                        SPUtils.put(LoginActivity.this, "login_token", t.getData());
                        ARouter.getInstance().build("/activity/main").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(LoginActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the indicator opened by showLoading at the start of this method.
                        super.onFinish();
                        closeLoading();
                    }
                });
    }

    /**
     * Logs in with the phone and SMS code. smsId must come from an earlier getSmsCode so that the
     * server can match the code it sent.
     */
    private void loginForSms(String phone, String code) {
        showLoading();
        SmsRequest smsRequest = new SmsRequest();
        smsRequest.setCheckCode(smsId);
        smsRequest.setUsername(phone);
        smsRequest.setValidCode(code);
        requestApi.loginForSms(smsRequest)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> t) {
                        ToastUtils.showLongToast(LoginActivity.this, "登录成功");
                        MyApplication.cookie = t.getData();
                        SPUtils.put(LoginActivity.this, "login_token", t.getData());
                        // Saves the agreement only after a successful login, so the checkbox
                        // starts ticked next time.
                        SPUtils.put(LoginActivity.this, "protocol_key", true);
                        ARouter.getInstance()
                                .build("/activity/main")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigation();
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showLongToast(LoginActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoading();
                    }
                });
    }

    /**
     * Checks the tracked phone, sends the code request, and starts the countdown at once without
     * waiting for the reply. If the request fails, getSmsCode's onFail stops the countdown.
     */
    private void setSmsCodeSubscribe() {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showToast(getApplication(), "请输入正确手机号");
            return;
        }

        getSmsCode();

        // The ticks run off the main thread and their labels are applied on the main thread.
        // bindUntilEvent(DESTROY) ends the countdown with the activity, so the label never updates
        // a destroyed view.
        smsSubscribe = Flowable.intervalRange(0, MAX_COUNT_TIME, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(aLong -> {
                    tvSmsCode.setEnabled(false);
                    tvSmsCode.setText("剩余 " + (MAX_COUNT_TIME - aLong) + " 秒");
                })
                .doOnComplete(() -> {
                    // doOnComplete runs only after all 60 ticks. A countdown disposed earlier
                    // leaves the re-enabling to the code that disposed it.
                    if (tvSmsCode != null) {
                        tvSmsCode.setEnabled(true);
                        tvSmsCode.setText("获取验证码");
                    }
                })
                .subscribe();
    }

    /**
     * Copies etBindPhone into phone first, because getSmsCode sends the code to whatever phone
     * holds.
     */
    private void setBindSmsCodeSubscribe() {
        phone = etBindPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showToast(LoginActivity.this, "请输入正确手机号");
            return;
        }

        getSmsCode();
        // Same countdown as setSmsCodeSubscribe, but it drives tvBindCode and keeps its disposable
        // in bindSubscribe.
        bindSubscribe = Flowable.intervalRange(0, MAX_COUNT_TIME, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(aLong -> {
                    tvBindCode.setEnabled(false);
                    tvBindCode.setText("剩余 " + (MAX_COUNT_TIME - aLong) + " 秒");
                })
                .doOnComplete(() -> {
                    if (tvBindCode != null) {
                        tvBindCode.setEnabled(true);
                        tvBindCode.setText("获取验证码");
                    }
                })
                .subscribe();
    }

    //获取验证码
    private void getSmsCode() {
        // The code goes to the current value of phone, which the caller has just validated.
        SmsCodeRequest smsCodeRequest = new SmsCodeRequest();
        smsCodeRequest.setBillId(phone);
        requestApi.getSmsCode(smsCodeRequest)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<SmsCodeResponse>() {
                    @Override
                    protected void onSuccess(BaseCallModel<SmsCodeResponse> t) {
                        ToastUtils.showLongToast(LoginActivity.this, "发送成功");
                        // The stored smsId is sent back with the next SMS or bind login.
                        // Requesting a new code replaces it.
                        smsId = t.getData().getSmsId();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showLongToast(LoginActivity.this, msg);
                        // getSmsCode cannot tell which button started it, so both countdowns are
                        // stopped and both buttons are restored.
                        if (smsSubscribe != null && !smsSubscribe.isDisposed()) {
                            smsSubscribe.dispose();
                            smsSubscribe = null;
                        }
                        if (bindSubscribe != null && !bindSubscribe.isDisposed()) {
                            bindSubscribe.dispose();
                            bindSubscribe = null;
                        }

                        if (tvSmsCode != null) {
                            tvSmsCode.setEnabled(true);
                            tvSmsCode.setText("获取验证码");
                        }
                        if (tvBindCode != null) {
                            tvBindCode.setEnabled(true);
                            tvBindCode.setText("获取验证码");
                        }
                    }
                });
    }

    /**
     * Sends the phone and an MD5 digest of the password. This method uses loadingDialog directly
     * instead of showLoading and closeLoading.
     */
    private void loginForPwd(String phone, String pwd) {
        loadingDialog.show();
        PwdRequest pwdRequest = new PwdRequest();
        pwdRequest.setPassword(MD5Util.md5(pwd));
        pwdRequest.setUsername(phone);
        requestApi.loginForPwd(pwdRequest)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> t) {
                        ToastUtils.showLongToast(LoginActivity.this, "登录成功");
                        MyApplication.cookie = t.getData();
                        SPUtils.put(LoginActivity.this, "login_token", t.getData());
                        SPUtils.put(LoginActivity.this, "protocol_key", true);
                        ARouter.getInstance().build("/activity/main").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ).navigation();
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showLongToast(LoginActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.close();
                    }
                });
    }

    /**
     * Asks for camera, storage and audio permissions when the screen loads. Both callbacks are
     * empty, so the result does not change login.
     */
    @Override
    protected void initData() {
        //检测权限
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        ), new CheckPermissionsAdapter() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
            }
        });
    }

    /**
     * Builds a full-width bottom dialog holding the QR image. It offers three actions: close,
     * refresh the QR code, and switch to app-based authorization.
     */
    private void showWXLogin(Bitmap bitmap) {
        myDialog = new MyDialog(this, R.style.dialog_center, AttributesShow.BOTTOM, 1.0, 0);
        myDialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.view_login_for_weixin_layout, null, false);
        myDialog.setCustomView(view);
        ivCode = view.findViewById(R.id.iv_code);
        if (bitmap != null) {
            ivCode.setImageBitmap(bitmap);
        }
        view.findViewById(R.id.rl_close).setOnClickListener(v -> myDialog.dismiss());
        // Refreshes the code through getTicket. The new image reaches ivCode through
        // onAuthGotQrcode while this dialog is still showing.
        view.findViewById(R.id.tv_code_login).setOnClickListener(v ->
                getTicket()
        );
        view.findViewById(R.id.tv_wx_login).setOnClickListener(v -> {
            // App-based authorization needs the client installed and the agreement ticked. Its
            // result comes back as a WXLoginEvent handled by wxLogin.
            if (!wxapi.isWXAppInstalled()) {
                ToastUtils.showToast(LoginActivity.this, "您还未安装微信客户端");
                return;
            }
            if (!isSelectPro) {
                ToastUtils.showToast(LoginActivity.this, "请详细阅读并勾选同意用户协议、隐私政策");
                return;
            }

            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login_state";
            wxapi.sendReq(req);

        });
    }

    /**
     * Fetches the nonce, timestamp and signature that devOAuth.auth needs to produce a QR code.
     */
    private void getTicket() {
        requestApi.getTicket("YOUR_WECHAT_APP_ID")
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<WXTicketBean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<WXTicketBean> t) {
                        // A reply without data is ignored, and no QR code appears.
                        if (t.getData() != null) {
                            WXTicketBean data = t.getData();
                            getCode(data);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(LoginActivity.this, msg);
                    }
                });
    }

    /**
     * Stops any earlier session first, so only one QR authorization runs at a time.
     */
    private void getCode(WXTicketBean bean) {
        devOAuth.stopAuth();
        devOAuth.auth("YOUR_WECHAT_APP_ID", "snsapi_userinfo"
                , bean.getNonceStr(), bean.getTimestamp(),
                bean.getSignature(), this);
    }

    //防止退出login页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handed to backToDesktop, so this screen is not closed by
        // back. All other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToDesktop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the code from app-based authorization on the main thread. It checks the agreement
     * again before logging in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLogin(WXLoginEvent wxLoginEvent) {
        if (wxLoginEvent != null) {
            if (!isSelectPro) {
                ToastUtils.showToast(LoginActivity.this, "请详细阅读并勾选同意用户协议、隐私政策");
                return;
            }
            String code = wxLoginEvent.getCode();
            if (!TextUtils.isEmpty(code)) {
                loginForWX(code);
            } else {
                ToastUtils.showToast(LoginActivity.this, "微信授权登录失败");
            }
        }
    }

    /**
     * Shared by the app route (wxLogin) and the QR route (onAuthFinish). The reply either carries
     * a token or asks for a phone number to be bound.
     */
    private void loginForWX(String code) {
        showLoading();
        WXLoginRequest wxLoginRequest = new WXLoginRequest();
        wxLoginRequest.setAppId("YOUR_WECHAT_APP_ID");
        wxLoginRequest.setCode(code);
        requestApi.wxLogin(wxLoginRequest)
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<WXAutoResponse>() {
                    @Override
                    protected void onSuccess(BaseCallModel<WXAutoResponse> t) {
                        SPUtils.put(LoginActivity.this, "protocol_key", true);
                        // When registration is needed, the bind form replaces the login form.
                        // loginType switches to "type_sms", and wechatId is kept for
                        // bindPhoneForWX.
                        if (t.getData().isNeedRegister()) {
                            includeBind.setVisibility(View.VISIBLE);
                            rlLogin.setVisibility(View.GONE);
                            loginType = "type_sms";
                            ToastUtils.showToast(LoginActivity.this, "请绑定手机号");
                            wechatId = t.getData().getWechatId();
                        } else {
                            ToastUtils.showLongToast(LoginActivity.this, "登录成功");
                            MyApplication.cookie = t.getData().getToken();
                            SPUtils.put(LoginActivity.this, "login_token", t.getData().getToken());
                            ARouter.getInstance().build("/activity/main").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
                            finish();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(LoginActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the QR dialog whatever the result, then the loading indicator.
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        closeLoading();
                    }
                });
    }

    @Override
    public void onQrcodeScanned() {

    }

    @Override
    public void onAuthGotQrcode(String s, byte[] bytes) {
        // Each QR image, including a refreshed one, arrives here.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (myDialog == null || !myDialog.isShowing()) {
            // Shows the dialog only when none is visible and the activity is not finishing,
            // because showing a dialog on a finishing activity can fail.
            if (!this.isFinishing()) {
                showWXLogin(bitmap);
            }
        }
        // Updates the image inside an already open dialog. For a dialog just created, this repeats
        // what showWXLogin did.
        if (ivCode != null) {
            ivCode.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onAuthFinish(OAuthErrCode oAuthErrCode, String authCode) {
        // Each of the five error codes shows the same toast. WechatAuth_Err_OK passes the scanned
        // code to loginForWX. Codes not listed do nothing.
        switch (oAuthErrCode) {
            case WechatAuth_Err_Timeout:
            case WechatAuth_Err_NormalErr:
            case WechatAuth_Err_NetworkErr:
            case WechatAuth_Err_JsonDecodeErr:
            case WechatAuth_Err_Cancel:
                ToastUtils.showToast(this, "获取微信二维码失败");
                break;
            case WechatAuth_Err_OK:
                loginForWX(authCode);
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        // Layout that BaseActivity inflates for this screen.
        return R.layout.activity_login_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any QR session, so that its callbacks do not arrive after the activity is gone.
        devOAuth.stopAuth();
    }
}
