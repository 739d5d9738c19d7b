/*
 * Lets the user change the password with a phone number, an SMS code and the new password typed
 * twice. Tapping tvAuto checks the phone, requests a code through getSmsCode and starts a
 * 60-second countdown on the button. A successful code request stores smsId, which modifyPwd sends
 * later with the form. modifyPwd checks the fields in order and stops with a toast at the first
 * problem; on success it clears the stored login state and opens the login route. The two eye
 * buttons switch their fields between plain and masked text.
 */
package com.misator.magnolia.ui.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.MyApplication;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.ModifyPwdRequest;
import com.misator.magnolia.bean.SmsCodeRequest;
import com.misator.magnolia.bean.SmsCodeResponse;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.Base64Utils;
import com.misator.magnolia.util.MD5Util;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import butterknife.BindView;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPassWordActivity extends BaseActivity {
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.auto_code)
    EditText autoCode;
    @BindView(R.id.tv_auto)
    TextView tvAuto;
    @BindView(R.id.first_pwd)
    EditText firstPwd;
    @BindView(R.id.second_pwd)
    EditText secondPwd;
    @BindView(R.id.success)
    TextView success;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.ll_first_forget)
    LinearLayout llFirstForget;
    @BindView(R.id.ll_second_forget)
    LinearLayout llSecondForget;
    @BindView(R.id.first_forget)
    ImageView firstForget;
    @BindView(R.id.second_forget)
    ImageView secondForget;

    private AppRequest requestApi = RetrofitClient.getInstance().create(AppRequest.class);

    /**
     * initView puts this value into the phone field; setSmsCodeSubscribe later overwrites it with
     * the field's trimmed text, and getSmsCode sends that value.
     */
    @Autowired(name = "phone_num")
    String phoneNum;

    //60秒倒计时
    private static final long MAX_COUNT_TIME = 60;
    //获取验证码的倒计时Subscription
    private Disposable smsSubscribe;
    //短信返回的smsId
    private String smsId;


    //显示密码
    private boolean firstShow = false;
    /**
     * Both show flags start false, meaning masked; each tap flips one and switches its field to
     * match.
     */
    private boolean secondShow = false;

    /**
     * Set by the view binding: eyeN is shown while the field is masked, eyeS while its text is
     * visible.
     */
    Drawable eyeN;
    Drawable eyeS;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_modify_password_layout;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);

        // phoneNum comes from the route extra and may be null, which leaves the field empty.
        phone.setText(phoneNum);

        //获取验证码
        RxView.clicks(tvAuto).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    setSmsCodeSubscribe();
                });

        //修改密码
        RxView.clicks(success).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    modifyPwd();
                });

        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    finish();
                });

        RxView.clicks(llFirstForget).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // XOR with true flips the flag.
                    firstShow ^= true;
                    if (firstShow) {
                        //显示密码
                        HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                        firstPwd.setTransformationMethod(method);
                    } else {
                        //隐藏密码
                        PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                        firstPwd.setTransformationMethod(method);
                    }
                    // Setting the trimmed text again and placing the selection at its end keeps
                    // the cursor after the last character once the transformation changes; leading
                    // and trailing spaces are dropped.
                    String pwd = firstPwd.getText().toString().trim();
                    firstPwd.setText(pwd);
                    firstPwd.setSelection(pwd.length());
                    firstForget.setBackground(firstShow ? eyeS : eyeN);
                });

        RxView.clicks(llSecondForget).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    secondShow ^= true;
                    if (secondShow) {
                        //显示密码
                        HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                        secondPwd.setTransformationMethod(method);
                    } else {
                        //隐藏密码
                        PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                        secondPwd.setTransformationMethod(method);
                    }
                    // Same steps as for the first field.
                    String pwd = secondPwd.getText().toString().trim();
                    secondPwd.setText(pwd);
                    secondPwd.setSelection(pwd.length());
                    secondForget.setBackground(secondShow ? eyeS : eyeN);
                });
    }

    /**
     * 修改密码
     */
    private void modifyPwd() {
        String phone = this.phone.getText().toString().trim();
        String smsCode = autoCode.getText().toString().trim();
        String pwd = firstPwd.getText().toString().trim();
        String secondPwd = this.secondPwd.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure, so only one toast shows.
        // Passwords shorter than 6 are caught here, while longer than 14 is rejected only by
        // checkPassWord.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(this, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, "请输入密码");
            return;
        }
        if (pwd.length() < 6) {
            ToastUtils.showToast(this, "密码为6~14位");
            return;
        }
        if (!checkPassWord(pwd)) {
            ToastUtils.showToast(this, "密码应包含字母/数字/字符(除下划线)中的两种及以上");
            return;
        }
        if (TextUtils.isEmpty(secondPwd)) {
            ToastUtils.showToast(this, "请确认密码");
            return;
        }
        if (secondPwd.length() < 6) {
            ToastUtils.showToast(this, "密码为6~14位");
            return;
        }
        // The mismatch test comes before the second strength check, so differing entries are
        // reported as a mismatch first.
        if (!pwd.equals(secondPwd)) {
            ToastUtils.showToast(this, "两次密码不一致");
            return;
        }
        if (!checkPassWord(secondPwd)) {
            ToastUtils.showToast(this, "密码应包含字母/数字/字符(除下划线)中的两种及以上");
            return;
        }

        ModifyPwdRequest modifyPwdRequest = new ModifyPwdRequest();
        modifyPwdRequest.setChannel("property");
        // The password is sent as an MD5 hash; smsId is still null if no code request has
        // succeeded.
        modifyPwdRequest.setPassword(MD5Util.md5(pwd));
        modifyPwdRequest.setPhoneNum(phone);
        modifyPwdRequest.setSmsId(smsId);
        modifyPwdRequest.setVerificationCode(smsCode);
        //"M" + 密码，两次Base64编码
        modifyPwdRequest.setEncrypt(Base64Utils.encode(Base64Utils.encode(("M" + pwd).getBytes()).getBytes()));
        // Paired with closeLoading in onFinish, which runs after both success and failure.
        showLoading();
        requestApi.modifyPwd(modifyPwdRequest)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> baseCallModel) {
                        ToastUtils.showToast(ModifyPassWordActivity.this, baseCallModel.getMsg());
                        // Clearing the cookie and the saved token drops the current session before
                        // the login route opens and this screen closes.
                        MyApplication.cookie = null;
                        SPUtils.put(ModifyPassWordActivity.this, "login_token", "");
                        ARouter.getInstance().build("/activity/login").navigation();
                        finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(ModifyPassWordActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoading();
                    }
                });
    }

    /**
     * 密码强度 验证
     */
    public boolean checkPassWord(String content) {
        // Accepts 6 to 14 characters that are not all digits, not all lowercase, not all uppercase
        // and not all from the class [^(0-9a-zA-Z)]. For example "123456" and "abcdef" fail,
        // "abc123" passes, "Abcdef" passes as a mix of cases, and "12345" fails on length.
        String regex = "^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?!([^(0-9a-zA-Z)])+$).{6,14}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        return matcher.matches();
    }

    private void setSmsCodeSubscribe() {
        // Copies the phone field into phoneNum first, because getSmsCode sends that field.
        phoneNum = phone.getText().toString().trim();
        // Exactly 11 characters are required; empty or any other length is rejected before any
        // request.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            ToastUtils.showToast(getApplication(), "请输入正确手机号");
            return;
        }

        // The code request starts before the countdown, and its onFail cancels the countdown
        // through smsSubscribe.
        getSmsCode();

        // Emits 0 to 59, the first at once and then one per second, so the label counts from 60
        // down to 1 before completion restores the button. Bound until DESTROY, it is disposed
        // when the activity is destroyed.
        smsSubscribe = Flowable.intervalRange(0, MAX_COUNT_TIME, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//在IO线程进行 倒计时 操作
                .observeOn(AndroidSchedulers.mainThread())//使其在主线程执行
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(aLong -> {
                    // A disabled button takes no taps, which blocks new requests until the
                    // countdown completes or the code request fails.
                    tvAuto.setEnabled(false);
                    String second = "剩余 " + (MAX_COUNT_TIME - aLong) + " 秒";
                    tvAuto.setText(second);
                })
                .doOnComplete(() -> {
                    //倒计时结束，恢复按钮
                    if (tvAuto != null) {
                        tvAuto.setEnabled(true);
                        tvAuto.setText("获取验证码");
                    }
                })
                .subscribe();
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        SmsCodeRequest smsCodeRequest = new SmsCodeRequest();
        // billId carries the phone number that setSmsCodeSubscribe stored in phoneNum.
        smsCodeRequest.setBillId(phoneNum);
        requestApi.getSmsCode(smsCodeRequest)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<SmsCodeResponse>() {
                    @Override
                    protected void onSuccess(BaseCallModel<SmsCodeResponse> baseCallModel) {
                        ToastUtils.showLongToast(ModifyPassWordActivity.this, "发送成功");
                        // Kept for modifyPwd, which sends it together with the typed code.
                        smsId = baseCallModel.getData().getSmsId();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showLongToast(ModifyPassWordActivity.this, message);
                        // Stops the countdown and restores the button at once so the user can try
                        // again; the null checks cover a countdown that was never assigned and a
                        // view already unbound.
                        if (smsSubscribe != null && !smsSubscribe.isDisposed()) {
                            smsSubscribe.dispose();
                            smsSubscribe = null;
                        }
                        if (tvAuto != null) {
                            tvAuto.setEnabled(true);
                            tvAuto.setText("获取验证码");
                        }
                    }
                });
    }

    @Override
    protected void initData() {

    }
}
