/*
 * Charges one work order. It shows the order's details, reads an amount and an optional remark,
 * and creates a bill for problemId through addProblemBill. The button decides what follows: a mark
 * bill toasts and opens the main screen, and a code bill opens the gathering-code screen. A cash
 * bill is first confirmed in a dialog and then settled by chargeCash, which opens the pay result
 * screen. response, problemId and houseId come from the ARouter injector, and remark is shared by
 * the remark dialog and both requests.
 */
package com.misator.magnolia.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.ChargeCashRequest;
import com.misator.magnolia.bean.ProblemBillRequest;
import com.misator.magnolia.bean.WorkDetailResponse;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.widget.AttributesShow;
import com.misator.magnolia.util.widget.MyDialog;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ChargeWorkActivity extends BaseActivity {


    RelativeLayout rlBack;
    TextView llCancel;
    TextView communityName;
    TextView problemTypeMsg;
    TextView createDate;
    EditText amount;
    TextView tvRemark;
    LinearLayout llAdd;
    LinearLayout llScan;
    LinearLayout llPay;
    LinearLayout llCash;

    /**
     * Work detail from the "work_detail" extra; the code and cash paths read its community id.
     */
    WorkDetailResponse response;
    /**
     * Problem the bill is created for.
     */
    long problemId;
    /**
     * Sent as "house_id" to the code screen and as the account id of a cash charge.
     */
    long houseId;

    /**
     * Starts empty and changes only on the remark dialog's confirm; it is sent with every bill and
     * cash charge.
     */
    private String remark = "";

    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);

    @Override
    protected int getContentLayout() {
        return R.layout.activity_charge_work_layout;
    }

    @Override
    protected void initView() {
        // An amount without a digit, empty or a lone point, only shows a toast. Any other text
        // goes to Double.parseDouble.
        RxView.clicks(llAdd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    String money = amount.getText().toString().trim();
                    if (money.matches(".*\\d.*")) {
                        double pay = Double.parseDouble(money);
                        addProblemBill("charge_mark", pay);
                    } else {
                        ToastUtils.showToast(ChargeWorkActivity.this, "请输入收费金额");
                    }
                });
        // llScan and llPay both create a code bill.
        RxView.clicks(llScan)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    String money = amount.getText().toString().trim();
                    if (money.matches(".*\\d.*")) {
                        double pay = Double.parseDouble(money);
                        addProblemBill("charge_code", pay);
                    } else {
                        ToastUtils.showToast(ChargeWorkActivity.this, "请输入收费金额");
                    }
                });
        // Leaves without sending anything.
        RxView.clicks(llCancel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        RxView.clicks(llPay)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    String money = amount.getText().toString().trim();
                    if (money.matches(".*\\d.*")) {
                        double pay = Double.parseDouble(money);
                        addProblemBill("charge_code", pay);
                    } else {
                        ToastUtils.showToast(ChargeWorkActivity.this, "请输入收费金额");
                    }
                });
        // Cash opens a confirmation dialog instead of creating the bill right away.
        RxView.clicks(llCash)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    String money = amount.getText().toString().trim();
                    if (money.matches(".*\\d.*")) {
                        double pay = Double.parseDouble(money);
                        showCashDialog(pay);
                    } else {
                        ToastUtils.showToast(ChargeWorkActivity.this, "请输入收费金额");
                    }
                });

        RxView.clicks(tvRemark)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> showRemark());

        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    finish();
                });
    }

    /**
     * Edits the remark in a dialog prefilled with its current value. Only confirm stores the
     * trimmed text and shows it on tvRemark; cancel and close drop the edit.
     */
    private void showRemark() {
        MyDialog dialog = new MyDialog(this, R.style.dialog_center, AttributesShow.CENTER, 0.8, 0);
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.view_create_remark_dialog_layout, null, false);
        dialog.setCustomView(view);
        EditText etRemarks = view.findViewById(R.id.et_remark);
        etRemarks.setText(remark);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            remark = etRemarks.getText().toString().trim();
            tvRemark.setText(remark);
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        view.findViewById(R.id.rl_close).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Shows the amount through Double's string form, so 12.5 reads "￥12.5" and 12 reads "￥12.0".
     */
    private void showCashDialog(double amount) {
        MyDialog dialog = new MyDialog(this, R.style.dialog_center, AttributesShow.CENTER, 0.8, 0);
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.view_work_cahs_dialog_layout, null, false);
        dialog.setCustomView(view);
        TextView tvAmount = view.findViewById(R.id.tv_amount);
        tvAmount.setText("￥" + amount);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        // Confirm closes the dialog, and a second tap within a second is dropped, so one bill is
        // charged once. The screen closes only after a successful cash charge.
        RxView.clicks(view.findViewById(R.id.tv_confirm)).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            dialog.dismiss();
            addProblemBill("charge_cash", amount);
        });
        view.findViewById(R.id.rl_close).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Fills the header from the work detail; the amount is prefilled only when the bill amount is
     * above zero, so a zero leaves the field empty for typing.
     */
    @Override
    protected void initData() {
        if (response != null) {
            communityName.setText(response.getCommunityName() + " · " + response.getHouseName());
            problemTypeMsg.setText(response.getProblemTypeMsg());
            createDate.setText(response.getCreateDate());
            if (response.getBillAmount() > 0) {
                amount.setText(String.valueOf(response.getBillAmount()));
            }
        }
    }

    /**
     * Shows loading, then creates a bill for problemId with the amount as text (12.5 becomes
     * "12.5") and the current remark. The returned id is wrapped in a one-item list and type picks
     * the follow-up; loading is closed again in onFinish.
     */
    private void addProblemBill(String type, double amount) {
        showLoading();
        ProblemBillRequest request = new ProblemBillRequest();
        request.setProblemId(problemId);
        request.setPayAmount(String.valueOf(amount));
        request.setRemark(remark);
        mRequest
                .addProblemBill(request)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Integer>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Integer> dataModel) {
                        // A null id means no follow-up screen or cash charge.
                        if (dataModel.getData() != null) {
                            ArrayList<Integer> acctItemIds = new ArrayList<>();
                            acctItemIds.add(dataModel.getData());
                            // Code bills go to the gathering-code screen; an amount of 12.5 is
                            // sent as pay_amount 1250.0.
                            if (type.equals("charge_code")) {
                                // the amount is passed on in cents
                                ARouter
                                        .getInstance()
                                        .build("/activity/gathering/code")
                                        .withLong("community_id", response.getCommunityId())
                                        .withLong("house_id", houseId)
                                        .withIntegerArrayList("acct_item_ids", acctItemIds)
                                        .withDouble("pay_amount", amount * 100)
                                        .withString("remark_key", remark)
                                        .navigation();
                                // Closes this screen once the code screen is opened.
                                finish();
                            } else if (type.equals("charge_mark")) {
                                    // Mark bills end with a toast and the main screen; this
                                    // activity is not finished here.
                                    ToastUtils.showToast(ChargeWorkActivity.this, "账单已生成");
                                    ARouter.getInstance().build("/activity/main").navigation();

                            } else if (type.equals("charge_cash")) {
                                // Cash bills need a second request to settle the new bill.
                                chargeCash(acctItemIds);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(ChargeWorkActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoading();
                    }
                });

    }

    /**
     * Settles a bill in cash for the work detail's community with the given bill ids, the remark,
     * type 1 and houseId as the account. Success opens the pay result screen when a trade number
     * comes back and finishes this activity either way; failure toasts and stays.
     */
    private void chargeCash(ArrayList<Integer> acctItemIds) {
        showLoading();
        ChargeCashRequest request = new ChargeCashRequest();
        request.setCommunityId(response.getCommunityId());
        request.setAcctItemIds(acctItemIds);
        request.setRemarks(remark);
        request.setType(1);
        request.setAcctId(houseId);

        // Here the schedulers are composed before the lifecycle binding, the reverse of
        // addProblemBill.
        mRequest
                .chargeCash(request)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<Long>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Long> dataModel) {
                        if (dataModel.getData() != null) {
                            ARouter.getInstance()
                                    .build("/activity/pay/result")
                                    .withLong("trade_no", dataModel.getData())
                                    .navigation();
                        }
                        finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        // Toasts and closes loading, so the amount can be edited and sent again.
                        ToastUtils.showToast(ChargeWorkActivity.this, message);
                        closeLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoading();
                    }
                });
    }


}
