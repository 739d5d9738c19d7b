/*
 * Collects a payment for a set of account items through the Ali or WX channel, either by showing a
 * QR code or by scanning the payer's code, or as cash. initView fills the shared PayRequest from
 * the routed extras and wires throttled click handlers that switch channel and mode; most of them
 * first stop the status poll. getAliPay or getWXPay sends the request, and updateCode draws the
 * returned code and starts a one-second poll of getResult until the trade reports status 3. The
 * scan buttons open CaptureActivity, and onActivityResult resends the request with the scanned
 * auth code. chargeCash posts a separate cash request.
 */
package com.misator.magnolia.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.ChargeCashRequest;
import com.misator.magnolia.bean.PayRequest;
import com.misator.magnolia.bean.PayResponse;
import com.misator.magnolia.bean.event.PaySuccessEvent;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.zxinglibrary.android.CaptureActivity;
import com.misator.magnolia.util.zxinglibrary.encode.CodeCreator;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 收款支付界面
 *
 */

public class GatheringCodeActivity extends BaseActivity {

    /**
     * This is the request code given to CaptureActivity; onActivityResult ignores results that
     * arrive with any other code.
     */
    private static final int SCAN_REQUEST_CODE = 1002;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.ll_wxpay)
    LinearLayout llWXPay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAliPay;
    @BindView(R.id.check_scan)
    LinearLayout checkScan;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_wxpay)
    ImageView ivWxpay;
    @BindView(R.id.scan)
    LinearLayout scan;
    @BindView(R.id.show)
    LinearLayout show;
    @BindView(R.id.check_show)
    TextView checkShow;
    @BindView(R.id.scan_wx)
    LinearLayout scanWX;
    @BindView(R.id.scan_ali)
    LinearLayout scanAli;
    @BindView(R.id.ll_cash)
    LinearLayout llCash;
    @BindDrawable(R.drawable.shape_gathering_backgroud_bg)
    Drawable background;
    @BindDrawable(R.drawable.alipay_select)
    Drawable alipaySelect;
    @BindDrawable(R.drawable.alipay_normal_new)
    Drawable alipayNormal;
    @BindDrawable(R.drawable.login_weixin)
    Drawable wxpaySelect;
    @BindDrawable(R.drawable.wxpay_normal)
    Drawable wxpayNormal;

    private AppRequest mRequest;
    /**
     * Holds only the latest polling subscription. relieveRequest disposes it before a channel or
     * mode switch.
     */
    private Disposable subscribe;
    private PayResponse responseData;
    /**
     * A single PayRequest serves the whole activity and every click handler mutates it, so each
     * send carries whatever type, remarks and auth code the last handler left. Type "4" is used
     * when showing a code and "5" when a scanned code is sent.
     */
    private PayRequest request;
    /**
     * "1" sends through getWXPay and any other value through getAliPay. The same value is passed
     * as the channel when polling, and the screen starts on "2".
     */
    private String channelType = "2";
    @Autowired(name = "community_id")
    long communityId;
    @Autowired(name = "house_id")
    long houseId;
    @Autowired(name = "acct_item_ids")
    ArrayList<Integer> itemIds;
    /**
     * The unscaled value is shown divided by 100 and is also handed unchanged to the result
     * screen.
     */
    @Autowired(name = "pay_amount")
    double amount;
    @Autowired(name = "remark_key")
    String remark;


    /**
     * The API client and PayRequest exist from construction. The routed fields are copied into
     * request later, in initView.
     */
    public GatheringCodeActivity() {
        mRequest = RetrofitClient.getInstance().create(AppRequest.class);
        request = new PayRequest();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_gathering_code_layout;
    }

    @Override
    protected void initView() {
        request.setAcctItemIds(itemIds);
        // Acct type 1 with the house id names the account being charged, and type "4" makes the
        // first request a show-mode code.
        request.setAcctType(1);
        request.setAcctId(houseId);
        request.setCommunityId(communityId);
        request.setType("4");
        request.setRemarks(remark);

        // throttleFirst keeps only the first tap in each one-second window, so a double tap sends
        // one request, not two.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        });
        RxView.clicks(llAliPay).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ivAlipay.setBackground(alipaySelect);
            ivWxpay.setBackground(wxpayNormal);
            // The old poll is stopped before a new code is requested; otherwise it would keep
            // running beside the one updateCode starts next.
            relieveRequest();
            ivCode.setBackground(background);
            channelType = "2";
            request.setType("4");
            request.setRemarks(remark);
            getAliPay();
        });
        RxView.clicks(llWXPay).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ivAlipay.setBackground(alipayNormal);
            ivWxpay.setBackground(wxpaySelect);
            relieveRequest();
            ivCode.setBackground(background);
            channelType = "1";
            request.setType("4");
            request.setRemarks(remark);
            getWXPay();
        });

        // For example, amount 1234 gives "12.34", shown as ￥12.34. The format follows the default
        // locale.
        String money = String.format("%.2f", amount / 100);
        tvFee.setText("￥" + money);
        // Switches to scan mode. No request is sent until a code has been scanned.
        RxView.clicks(checkScan).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            relieveRequest();
            scan.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        });
        // Back in show mode a new code is asked for: type "4", without a scanned auth code.
        RxView.clicks(checkShow).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            relieveRequest();
            scan.setVisibility(View.GONE);
            show.setVisibility(View.VISIBLE);
            request.setType("4");
            request.setAuthCode(null);
            if (channelType.equals("1")) {
                getWXPay();
            } else {
                getAliPay();
            }
        });

        RxView.clicks(scanAli).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            relieveRequest();
            channelType = "2";
            // Type "5" marks a scanned-code payment. The request goes out only when
            // onActivityResult receives the code.
            request.setType("5");
            request.setRemarks(remark);
            startActivityForResult(new Intent(this, CaptureActivity.class), SCAN_REQUEST_CODE);
        });

        RxView.clicks(scanWX).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            relieveRequest();
            channelType = "1";
            request.setType("5");
            request.setRemarks(remark);
            startActivityForResult(new Intent(this, CaptureActivity.class), SCAN_REQUEST_CODE);
        });

        RxView.clicks(llCash).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> chargeCash());
    }

    @Override
    protected void initData() {
        // The screen opens on the Ali channel in show mode, matching channelType's initial "2".
        getAliPay();
    }

    /**
     * 请求获取二维码
     */
    private void getAliPay() {
        mRequest.createAliPay(request)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<PayResponse>() {
                    // On success the returned data replaces responseData, which getResult reads
                    // for the trade id. On failure the code image falls back to the background
                    // drawable.
                    @Override
                    protected void onSuccess(BaseCallModel<PayResponse> model) {
                        responseData = model.getData();
                        updateCode();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showLongToast(GatheringCodeActivity.this, message);
                        ivCode.setImageDrawable(background);
                    }
                });
    }

    private void getWXPay() {
        mRequest.createWXPay(request)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<PayResponse>() {
                    @Override
                    protected void onSuccess(BaseCallModel<PayResponse> model) {
                        responseData = model.getData();
                        updateCode();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showLongToast(GatheringCodeActivity.this, message);
                        ivCode.setImageDrawable(background);
                    }
                });
    }

    /**
     * Cash collection builds its own ChargeCashRequest. The local name shadows the request field,
     * so the shared PayRequest is left untouched.
     */
    private void chargeCash() {
        showLoading();
        ChargeCashRequest request = new ChargeCashRequest();
        request.setCommunityId(communityId);
        request.setAcctItemIds(itemIds);
        request.setRemarks(remark);
        request.setType(1);
        request.setAcctId(houseId);
        mRequest.chargeCash(request)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<Long>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Long> model) {
                        // A null trade number leaves the screen open and navigates nowhere.
                        if (model.getData() != null) {
                            ARouter.getInstance()
                                    .build("/activity/pay/result")
                                    .withLong("trade_no", model.getData())
                                    .navigation();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoading();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(GatheringCodeActivity.this, message);
                        closeLoading();
                    }
                });
    }

    /**
     * Draws a 512 by 512 QR image of the returned code URL and then starts polling. A null
     * responseData does neither.
     */
    private void updateCode() {
        if (responseData != null) {
            Bitmap bitmap = CodeCreator.createQRCode(responseData.getCodeUrl(),
                    512, 512, null);
            ivCode.setImageBitmap(bitmap);
            getPayResult();
        }
    }

    private void getPayResult() {
        // Calls getResult once per second, starting one second after subscription. bindToLifecycle
        // ends the interval with the activity, and relieveRequest can end it earlier.
        subscribe = Observable.interval(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(aLong -> getResult());
    }

    private void getResult() {
        // The channel and trade id pick which payment to query. updateCode sets responseData
        // before polling starts, so it is non-null here.
        mRequest.getPayResult(channelType, responseData.getTradeId())
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<Integer>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Integer> model) {
                        // Status 3 counts as paid: the poll stops, the result screen opens,
                        // PaySuccessEvent is posted and the activity finishes. Any other status
                        // keeps the poll running.
                        if (model.getData() == 3) {
                            relieveRequest();
                            ARouter.getInstance()
                                    .build("/activity/pay/result")
                                    .withLong("trade_no", responseData.getTradeId())
                                    .withDouble("pay_amount", amount)
                                    .navigation();
                            ToastUtils.showLongToast(GatheringCodeActivity.this, "收款成功！");
                            EventBus.getDefault().post(new PaySuccessEvent());
                            finish();
                        }
                    }

                    // A failed status query stops polling, and only a new code request starts it
                    // again.
                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showLongToast(GatheringCodeActivity.this, message);
                        relieveRequest();
                    }
                });
    }

    /**
     * Disposes only the poll; requests already sent still deliver their callbacks.
     */
    private void relieveRequest() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the poll directly, in addition to the lifecycle binding.
        relieveRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that returns this request code, non-null data and a non-empty
        // "codedContent" extra resends the request. A cancelled scan leaves the screen with no
        // code request running.
        if (resultCode == RESULT_OK) {
            if (requestCode == SCAN_REQUEST_CODE && data != null) {
                String result = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(result)) {
                    relieveRequest();
                    // The auth code joins the type "5" and channel set by the scan handler. It
                    // stays on request until show mode clears it.
                    request.setAuthCode(result);
                    if (channelType.equals("1")) {
                        getWXPay();
                    } else {
                        getAliPay();
                    }
                }
            }
        }
    }
}
