/*
 * Shows the outcome of one payment, identified by trade_no, and prints a receipt for it on a
 * Bluetooth printer through the static HPRTPrinterHelper calls. initData polls the server once a
 * second, up to 30 times, until the record reports it is written off. updateView then fills the
 * views and saves a stamp image in the background. Three fields are shared across steps: payResult
 * is written by polling and read by printing, canPrint is set by the background save, and
 * subscribe holds the polling disposable. printBill proceeds only after a reply has arrived and
 * the stamp file has been written. connBtl opens the port with the address that onActivityResult
 * saved after the device picker.
 */
package com.misator.magnolia.ui.activity;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.ItemDetailResponse;
import com.misator.magnolia.bean.PayResult;
import com.misator.magnolia.bean.PaymentYearGroupResponse;
import com.misator.magnolia.permission.CheckPermissionsAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.Utils;
import com.jakewharton.rxbinding2.view.RxView;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class PayResultActivity extends BaseActivity {

    /**
     * Sent with every poll request. It is filled from the "trade_no" intent extra and keeps its
     * prior value, 0 by default, when that extra is missing.
     */
    @Autowired
    long trade_no;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_payOrderNo)
    TextView payOrderNo;
    @BindView(R.id.paymentDate)
    TextView paymentDate;
    @BindView(R.id.houseName)
    TextView houseName;
    @BindView(R.id.payType)
    TextView payType;
    @BindView(R.id.orgName)
    TextView orgName;
    @BindView(R.id.opName)
    TextView opName;
    @BindView(R.id.ll_print)
    LinearLayout print;
    @BindView(R.id.ll_btl)
    LinearLayout llBtl;
    @BindView(R.id.tv_btl)
    TextView tvBtl;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    /**
     * Holds the latest poll reply. Every successful reply overwrites it, including ones not yet
     * written off, and the print click and printBill read it.
     */
    private PayResult payResult;

    @Override
    protected void initView() {
        // Taps are throttled to one per second, so a double tap does not send two receipts. This
        // handler needs a reply and an open port, and printBill also checks canPrint.
        RxView.clicks(print)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (payResult != null && HPRTPrinterHelper.IsOpened()) {
                        printBill();
                    } else ToastUtils.showToast(PayResultActivity.this, "暂时无法打印!");

                });
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/main").navigation());
        connBtl();
        // Replaces the default-constructed helper from the field declaration with one created for
        // the A300 model.
        HPRTPrinter = new HPRTPrinterHelper(this, HPRTPrinterHelper.PRINT_NAME_A300);
        RxView.clicks(llBtl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            try {
                // Closes any open port before the picker starts. The label only shows connected
                // again after onActivityResult or a later connBtl.
                if (null != HPRTPrinter) HPRTPrinterHelper.PortClose();
                // From Android 6.0 on, a click without coarse location only requests that
                // permission under request code 100 and does not open the picker.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(PayResultActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        Intent serverIntent = new Intent(PayResultActivity.this, Activity_DeviceList.class);
                        // onActivityResult matches request code 3 to handle the picker's answer.
                        startActivityForResult(serverIntent, 3);
                    } else
                        ActivityCompat.requestPermissions(PayResultActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                } else {
                    Intent serverIntent = new Intent(PayResultActivity.this, Activity_DeviceList.class);
                    startActivityForResult(serverIntent, 3);
                }
            } catch (Exception e) {
                Log.e("HPRTSDKSample", "Activity_Main --> " + "mUsbReceiver " + e.getMessage());
            }
        });
    }

    /**
     * 打印逻辑
     */
    private void printBill() {
        // Both guards are needed. A non-null payResult means a reply arrived, and canPrint means
        // print_code.jpg was written for the Expanded call in the footer.
        if (payResult == null || !canPrint) {
            ToastUtils.showToast(PayResultActivity.this, "暂时无法打印");
            return;
        }
        try {
            // Each section starts with printAreaSize and ends with Print(), so the receipt goes
            // out as four blocks: header, item details, total and footer. Y positions restart from
            // the top inside each block.
            HPRTPrinterHelper.printAreaSize("0","200","200","320","1");
            HPRTPrinterHelper.Align(HPRTPrinterHelper.CENTER);
            HPRTPrinterHelper.SetBold("1");
            HPRTPrinterHelper.SetMag("2","2");
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"7","0","0","0",payResult.getCommunityName() + "缴费凭证");
            HPRTPrinterHelper.SetMag("1","1");
            HPRTPrinterHelper.SetBold("0");
            HPRTPrinterHelper.Align(HPRTPrinterHelper.CENTER);
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"7","0","0","60","请妥善保管");


            HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
            // The date is formatted with the format field when printing happens, not taken from
            // the payment.
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"7","0","0","120","开票日期：" + format.format(new Date()));
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"7","0","0","150","-------------------------------------------------------------------");
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"7","0","0","180","交款单位或个人：" );
            HPRTPrinterHelper.SetMag("2","2");
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"20","0","0","210",payResult.getHouseName());
            HPRTPrinterHelper.SetMag("1","1");
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"7","0","0","250","-------------------------------------------------------------------" );
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"7","0","0","280","交款内容：");

            HPRTPrinterHelper.Print();


            // The detail area height is the rows of all non-null groups × 30. For example, 3
            // groups with 4, 2 and 1 items give 7 × 30 = 210.
            List<PaymentYearGroupResponse> paymentYearGroupLst = payResult.getPaymentYearGroupLst();
            if (paymentYearGroupLst != null){
                //明细的高度，累加所有非空分组
                int height = 0;
                for (PaymentYearGroupResponse paymentYearGroupResponse : paymentYearGroupLst) {
                    //这里获取每个数据的长度
                    if (paymentYearGroupResponse != null){
                        height += paymentYearGroupResponse.getItemDetail().size() * 30;
                    }
                }
                //这个就是定义打印纸在出纸后的有效区域
                HPRTPrinterHelper.printAreaSize("0","200","200", String.valueOf(height),"1");

                // row keeps counting across groups. For example, groups of 2 and 3 items give rows
                // 0 to 4 at y 0, 30, 60, 90 and 120, which fits the height of 150 set above.
                int row = 0;
                for (PaymentYearGroupResponse paymentYearGroupResponse : paymentYearGroupLst) {
                    //这个是每种数据
                    List<ItemDetailResponse> itemDetail = paymentYearGroupResponse.getItemDetail();
                    // Row y is row × 30 with row counted across the groups, so each row lies
                    // below the one before.
                    for (int i = 0; i < itemDetail.size(); i ++, row ++){     //所有数据
                        ItemDetailResponse itemDetailResponse = itemDetail.get(i);
                        HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                        // The name and the amount use the same y. Only the Align call between them
                        // differs.
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"7","0","0", String.valueOf(row * 30),itemDetailResponse.getBillItemName());
                        HPRTPrinterHelper.Align(HPRTPrinterHelper.RIGHT);
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"7","0","0", String.valueOf(row * 30),itemDetailResponse.getAmountYuan());
                    }
                }
            }

            //结束数据整合打印
            HPRTPrinterHelper.Print();
            //打印下一个工序
            HPRTPrinterHelper.printAreaSize("0","200","200","100","1");

            HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);

            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"2","0","0","10",
                    "-------------------------------------------------------------------");
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"2","0","0","40","合计：");

            HPRTPrinterHelper.Align(HPRTPrinterHelper.RIGHT);

            // The total uses the same y of 40 as its label, with right alignment in place of left.
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"2","0","0","40",payResult.getAmount());
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"2","0","0","70",
                    "-------------------------------------------------------------------");
            HPRTPrinterHelper.Print();

            HPRTPrinterHelper.printAreaSize("0","200","200","660","1");

            HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
            // Codes 1, 2 and 3 map to the same three names that updateView shows. Any other code
            // prints the label with an empty name.
            int payWay = payResult.getPayType();
            String payWayName = "";
            switch (payWay){
                case 1:
                    payWayName = "现金支付";
                    break;
                case 2:
                    payWayName = "微信支付";
                    break;
                case 3:
                    payWayName = "支付宝支付";
                    break;
            }
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"2","0","0","10",
                    "收款金额：RMB " + payResult.getAmount());
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"2","0","0","40",
                    "大写： " + payResult.getChineseAmount());
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"2","0","0","70",
                    "收款方式：" + payWayName);
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"2","0","0","100",
                    "-------------------------------------------------------------------");
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"2","0","0","130",
                    "开票人：" + payResult.getOpName());
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"2","0","0","160",
                    "备注：");

            HPRTPrinterHelper.Align(HPRTPrinterHelper.CENTER);
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT,"2","0","0","200",
                    "**************************************");


            HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);

            // The QR code carries the invoice URL from the reply. The stamp image beside it is
            // read back from the print_code.jpg that saveBitmap wrote, which is why canPrint is
            // checked first.
            HPRTPrinterHelper.PrintQR(HPRTPrinterHelper.BARCODE, "0", "240", "2", "8", payResult.getInvoiceQrcodeUrl());

            HPRTPrinterHelper.Align(HPRTPrinterHelper.RIGHT);
            HPRTPrinterHelper.Expanded("0", "240", BitmapFactory.decodeFile(new File(Utils.getImageFile(), "print_code.jpg").
                    getPath()),1);

            HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "30", "460", "微信扫码开票");
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "250", "460", "收款单位:");
            HPRTPrinterHelper.Align(HPRTPrinterHelper.RIGHT);
            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "0", "500", payResult.getOrgName());

            HPRTPrinterHelper.Print();
        } catch (Exception e) {
            // A failure here is logged and told. Blocks already sent with Print() have been
            // printed.
            Log.e("HPRTSDKSample", "Activity_Main --> " + "onClickWIFI " + e.getMessage());
            ToastUtils.showToast(PayResultActivity.this, "打印失败");

        }


    }

    @Override
    protected void initData() {
        // The loading indicator stays until a written-off result arrives or the last tick gives
        // up.
        showLoading();
        // interval(1 s) with take(30) emits counts 0 to 29, one per second. The first poll fires
        // after one second and the last, count 29, about 30 s in. The Disposable is kept so
        // relieveRequest can stop the remaining ticks.
        subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .take(30)
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(this::getResult);
    }

    private void getResult(long count) {
        // Each tick sends its own request without waiting for the previous one, so replies may
        // overlap. bindToLifecycle ends them with the activity, while relieveRequest only stops
        // future ticks.
        mRequest.getPayResult(trade_no)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<PayResult>() {
                    @Override
                    protected void onSuccess(BaseCallModel<PayResult> model) {
                        // This is stored before the write-off check, so an unfinished record is
                        // what the print guard and onFinish see.
                        payResult = model.getData();
                        if (payResult != null && payResult.isDoneWriteOffAcct()) {
                            //有结果了，移除定时
                            closeLoading();
                            relieveRequest();
                            updateView(payResult);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(PayResultActivity.this, message);
                        // One failed request ends polling, and the remaining ticks are never sent.
                        relieveRequest();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after every request, but only the final tick without a
                        // written-off result gives up and returns to the main screen. If polling
                        // was disposed earlier, tick 29 never comes.
                        if (count == 29 && (payResult == null || !payResult.isDoneWriteOffAcct())) {
                            ToastUtils.showToast(PayResultActivity.this, "暂时没有查询到支付结果！");
                            // Returns to the main route after the toast, the same target the back
                            // button uses.
                            ARouter.getInstance().build("/activity/main").navigation();
                            closeLoading();
                        }
                    }
                });
    }

    private Disposable subscribe;

    private void relieveRequest() {
        // Does nothing when polling has not started or is already disposed, so the success,
        // failure and onDestroy paths can all call it.
        if (subscribe != null && !subscribe.isDisposed())
            subscribe.dispose();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so no further requests start after the activity is gone, and lets the
        // printer port go.
        relieveRequest();
        HPRTPrinterHelper.PortClose();
    }

    private void updateView(PayResult data) {

        // canPrint records whether the stamp image file was written; stamp data that is missing or
        // no image leaves it false.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> emitter.onNext(saveBitmap(data)))
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(aBoolean -> canPrint = aBoolean, throwable -> canPrint = false);

        // Reached only for a written-off reply. The stamp save runs separately and may finish
        // after these texts are set, so canPrint can still be false just after the screen fills.
        tvAmount.setText("￥" + data.getAmount());
        payOrderNo.setText(data.getPayOrderNo());
        paymentDate.setText(data.getPaymentDate());
        houseName.setText(data.getHouseName());
        // An unknown pay type code leaves the text from the layout in place.
        switch (data.getPayType()) {
            case 1:
                payType.setText("现金支付");
                break;
            case 2:
                payType.setText("微信支付");
                break;
            case 3:
                payType.setText("支付宝支付");
                break;
            default:
                break;
        }
        orgName.setText(data.getOrgName());
        opName.setText(data.getOpName());
    }

    /**
     * Decodes the Base64 stamp from getInvoiceCachetUrl at full size (inSampleSize 1) and
     * overwrites print_code.jpg in Utils.getImageFile(). Returns true only once the JPEG write and
     * flush finish, and false on an IOException.
     */
    private boolean saveBitmap(PayResult data) {
        byte[] bytes = Base64.decode(data.getInvoiceCachetUrl(), Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // copy gives a mutable ARGB_8888 bitmap for the Canvas. Filling it white and drawing the
        // original on top turns transparent pixels white before the JPEG write, which keeps no
        // alpha.
        Bitmap bmp = b.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(b, 0, 0, null);
        File file = new File(Utils.getImageFile(), "print_code.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG compression loss to a minimum for the printed stamp.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void connBtl() {
        // All four permissions must be granted before any port is opened. A refusal only shows a
        // toast and leaves the Bluetooth label as it was.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION), new CheckPermissionsAdapter() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    // If Bluetooth cannot be switched on, nothing is emitted and the label stays
                    // unchanged.
                    if (EnableBluetooth()) {
                        // Reads the address that onActivityResult stored under "BTAddress" and
                        // keeps it in toothAddress.
                        toothAddress = SPUtils.getString(PayResultActivity.this, "BTAddress");
                        // The subscriber shows a status of 0 as connected and any other value as
                        // not connected.
                        int status = HPRTPrinterHelper.PortOpen("Bluetooth," + toothAddress);
                        emitter.onNext(status);
                    }
                }).compose(SchedulersUtils.applySchedulers())
                        .subscribe(integer -> tvBtl.setText(integer == 0 ? "蓝牙已连接" : "蓝牙未连接"));
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                ToastUtils.showToast(PayResultActivity.this, "请开启蓝牙权限使用打印功能");
            }
        });
    }

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Returns true at once if Bluetooth is already on. Otherwise it asks the adapter to enable,
     * waits 500 ms and checks once more, so a slower start returns false. A device with no adapter
     * logs a line and returns false.
     */
    private boolean EnableBluetooth() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                return true;
            }
            mBluetoothAdapter.enable();
            try {
                // The sleep blocks whichever thread runs the Observable body in connBtl.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mBluetoothAdapter.isEnabled()) {
                return true;
            }
        } else {
            Log.d("HPRTSDKSample", "Activity_Main --> " + "EnableBluetooth " + "Bluetooth Adapter is null.");
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps only picker results for request code 3 whose extras report is_connected as 0.
        // requireNonNull throws if the returned intent carries no extras.
        if (requestCode == 3 && data != null&& Objects.requireNonNull(data.getExtras()).getInt("is_connected") == 0) {
            // Saved so the next connBtl reopens the same printer without the picker.
            SPUtils.put(this, "BTAddress", data.getExtras().getString("BTAddress"));
            tvBtl.setText("蓝牙已连接");
        }
    }

    /**
     * initView replaces this with the A300 instance.
     */
    private HPRTPrinterHelper HPRTPrinter = new HPRTPrinterHelper();
    /**
     * Gives the printed issue date as a four-digit year, month and day separated by slashes.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");


    @Override
    protected int getContentLayout() {
        return R.layout.activity_pay_result_layout;
    }
    /**
     * 蓝牙MAC地址
     */
    public String toothAddress = null;
    /**
     * False until the background save in updateView reports a written stamp file. printBill
     * refuses to print while it is false.
     */
    private boolean canPrint;
}
