/*
 * Shows one payment's detail and prints its receipt on a Bluetooth printer. The injected id drives
 * two requests in initData: one fills the order number, time and expandable item list, and the
 * other loads the print data into payResult. Through saveBitmap, that second request also writes
 * the stamp image to a file that printBill reads back. canPrint links these steps, so the print
 * button works only after that write succeeded and the printer port is open. The port is opened in
 * connBtl from the saved device address, reopened after the device list returns one, and closed in
 * onDestroy.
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
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.ItemDetailResponse;
import com.misator.magnolia.bean.PayResult;
import com.misator.magnolia.bean.PaymentDetailBase;
import com.misator.magnolia.bean.PaymentItemResponse;
import com.misator.magnolia.bean.PaymentYearGroupResponse;
import com.misator.magnolia.permission.CheckPermissionsAdapter;
import com.misator.magnolia.ui.adapter.PaymentItemAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.Utils;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;

import butterknife.BindView;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 缴费详情
 */
public class PaymentDetailActivity extends BaseActivity {

    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    /**
     * Set by the injector from the intent's "id" long extra and used by both requests in initData;
     * it stays 0 if never set.
     */
    @Autowired
    long id;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.expand)
    ExpandableListView expand;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_print)
    LinearLayout print;

    @BindView(R.id.ll_btl)
    LinearLayout llBtl;
    @BindView(R.id.tv_btl)
    TextView tvBtl;

    private PaymentItemAdapter listAdapter;

    /**
     * Read from preferences under "BTAddress" just before the port is opened; onActivityResult
     * stores it there.
     */
    private String toothAddress;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Instance used for layout and text commands in printBill, while opening, closing and checking
     * the port go through static calls.
     */
    private HPRTPrinterHelper HPRTPrinter;
    /**
     * Set on each successful print-data response, possibly to null, and read by the print button
     * and printBill.
     */
    private PayResult payResult;
    /**
     * Pattern for the issue date printed on the receipt: four-digit year, then month and day,
     * split by slashes.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * True only after saveBitmap wrote the stamp file; it stays false if the print data has no
     * stamp or the write fails.
     */
    private boolean canPrint;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_payment_detail_layout;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        // throttleFirst drops further taps within one second of the first, so a double tap does
        // not finish twice or start two prints.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());

        listAdapter = new PaymentItemAdapter();
        expand.setAdapter(listAdapter);
        // Returning false leaves the click to the list, which toggles the group as usual.
        expand.setOnGroupClickListener((parent, v, groupPosition, id) -> false);
        expand.setGroupIndicator(null);

        // Asks for permissions and opens the port to the saved printer; the outcome only changes
        // the label text.
        connBtl();
        HPRTPrinter = new HPRTPrinterHelper(this, HPRTPrinterHelper.PRINT_NAME_A300);
        RxView.clicks(llBtl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    try {
                        // Closes any open port before a device is picked, so the new connection
                        // starts from a closed port.
                        if (HPRTPrinter != null)
                            HPRTPrinterHelper.PortClose();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // From Android 6 on, Bluetooth device scanning needs coarse location,
                            // so without it the permission dialog with request code 100 is shown
                            // instead of the device list.
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                Intent serverIntent = new Intent(this, Activity_DeviceList.class);
                                // Request code 3 is the one onActivityResult matches.
                                startActivityForResult(serverIntent, 3);
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                            }
                        } else {
                            Intent serverIntent = new Intent(this, Activity_DeviceList.class);
                            startActivityForResult(serverIntent, 3);
                        }
                    } catch (Exception e) {
                        Log.e("HPRTSDKSample", "Activity_Main --> mUsbReceiver " + e.getMessage());
                    }
                });

        RxView.clicks(print)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // All four gates must pass: print data loaded, port open, a stamp string
                    // present, and the stamp file written.
                    if (payResult == null || !HPRTPrinterHelper.IsOpened() || TextUtils.isEmpty(payResult.getInvoiceCachetUrl()) || !canPrint) {
                        ToastUtils.showToast(this, "暂时无法打印!");
                        return;
                    }
                    printBill();
                });
    }

    @Override
    protected void initData() {
        // Runs alongside getResult; this response fills only the header and the list, not the
        // print data.
        mRequest.getPaymentDetail(id)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<PaymentDetailBase>() {
                    @Override
                    protected void onSuccess(BaseCallModel<PaymentDetailBase> baseCallModel) {
                        PaymentDetailBase paymentDetailBase = baseCallModel.getData();
                        List<PaymentItemResponse> data = paymentDetailBase.getList();
                        tvOrderNo.setText(paymentDetailBase.getPeerSeq());
                        tvTime.setText(paymentDetailBase.getPayDate());
                        listAdapter.setData(data);
                        // Collapsing then expanding each index opens one group per list element
                        // after the data swap; with 3 elements, groups 0 to 2 end expanded.
                        for (int i = 0; i < data.size(); i++) {
                            expand.collapseGroup(i);
                            expand.expandGroup(i);
                        }
                    }

                    @Override
                    protected void onFail(String errorMessage) {
                        ToastUtils.showLongToast(PaymentDetailActivity.this, errorMessage);
                    }
                });

        // The loading indicator is shown only for this second request.
        getResult(id);
    }

    private void connBtl() {
        // All four permissions must be granted before the port is opened; a refusal only shows a
        // toast.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                , new CheckPermissionsAdapter() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                // If no adapter exists or it cannot be switched on, nothing is emitted and the
                // label keeps its text.
                Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (EnableBluetooth()) {
                        toothAddress = SPUtils.getString(PaymentDetailActivity.this, "BTAddress");
                        // PortOpen returns a code; 0 is shown as connected and any other value as
                        // not connected.
                        emitter.onNext(HPRTPrinterHelper.PortOpen("Bluetooth," + toothAddress));
                    }
                })
                        .compose(SchedulersUtils.applySchedulers())
                        .subscribe(code -> tvBtl.setText(code == 0 ? "蓝牙已连接" : "蓝牙未连接"));
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                ToastUtils.showToast(PaymentDetailActivity.this, "请开启蓝牙权限使用打印功能");
            }
        });
    }

    private void getResult(long id) {
        // Paired with closeLoading in onFinish below.
        showLoading();
        mRequest.getDetail(id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<PayResult>() {
                    @Override
                    protected void onSuccess(BaseCallModel<PayResult> baseCallModel) {
                        // Stored before the check, so the print button always sees the latest
                        // response; a null result or blank stamp leaves canPrint untouched.
                        payResult = baseCallModel.getData();
                        if (payResult == null || TextUtils.isEmpty(payResult.getInvoiceCachetUrl())) {
                            return;
                        }
                        // Decoding and writing run inside the observable on the scheduler set by
                        // applySchedulers. canPrint takes the write's result, and stays false
                        // when the stamp data is no image.
                        Observable.<Boolean>create(emitter ->
                                emitter.onNext(saveBitmap(payResult)))
                                .compose(SchedulersUtils.applySchedulers())
                                .subscribe(aBoolean -> canPrint = aBoolean, throwable -> canPrint = false);

                    }

                    @Override
                    protected void onFail(String errorMessage) {
                        ToastUtils.showToast(PaymentDetailActivity.this, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoading();
                    }
                });
    }

    /**
     * Turns the Base64 stamp in the invoice field into a JPEG file that printBill reads under the
     * same name, returning true only when the file was written.
     */
    private boolean saveBitmap(PayResult payResult) {
        String base64 = payResult.getInvoiceCachetUrl();
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes at full size, keeping every pixel.
        options.inSampleSize = 1;
        Bitmap original = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // A mutable copy is needed because a Canvas can only draw on a mutable bitmap.
        Bitmap bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white and then drawing the original on top leaves transparent pixels white,
        // since JPEG keeps no alpha channel.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(original, 0, 0, null);

        // Fixed name in the image folder: each load overwrites the last file, and printBill
        // decodes this same path.
        File path = new File(Utils.getImageFile(), "print_code.jpg");

        try (FileOutputStream fos = new FileOutputStream(path)) {
            // Quality 100 is the highest JPEG setting; try-with-resources closes the stream after
            // the flush.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            Log.d("Save Bitmap", "The picture is save to your phone!");
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Sends the receipt as four blocks, each opened by printAreaSize, filled with text at y
     * positions inside that block, and sent with Print(). The fourth printAreaSize argument is the
     * block height, so every y in a block must fit under it: the header uses 320, with its last
     * line at 280.
     */
    private void printBill() {
        try {

            HPRTPrinter.printAreaSize("0", "200", "200", "320", "1");
            HPRTPrinter.Align(HPRTPrinterHelper.CENTER);
            HPRTPrinter.SetBold("1");
            HPRTPrinterHelper.SetMag("2", "2");
            // The title is the community name plus the receipt heading, centred, bold and at
            // double size; the lines after it reset magnification and bold.
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "7", "0", "0", "0", payResult.getCommunityName() + "缴费凭证");

            HPRTPrinterHelper.SetMag("1", "1");
            HPRTPrinterHelper.SetBold("0");
            HPRTPrinter.Align(HPRTPrinterHelper.CENTER);
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "7", "0", "0", "60", "请妥善保管");
            HPRTPrinter.Align(HPRTPrinterHelper.LEFT);
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "7", "0", "0", "120", "开票日期：" + format.format(new Date()));
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "7", "0", "0", "150", "-------------------------------------------------------------------");
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "7", "0", "0", "180", "交款单位或个人：");
            HPRTPrinterHelper.SetMag("2", "2");
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "20", "0", "0", "210", payResult.getHouseName());
            HPRTPrinterHelper.SetMag("1", "1");

            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "7", "0", "0", "250", "-------------------------------------------------------------------");
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "7", "0", "0", "280", "交款内容：");

            // Sends the fixed header before the item block, whose height depends on the data.
            HPRTPrinter.Print();
            List<PaymentYearGroupResponse> listSmall = payResult.getPaymentYearGroupLst();
            int height = 0;

            if (listSmall != null) {
                for (PaymentYearGroupResponse item :
                        listSmall) {
                    if (item != null) {
                        // Height adds 30 for each row of every non-null group: groups of 4, 2 and
                        // 1 items give 210.
                        height += item.getItemDetail().size() * 30;
                    }
                }

                // The block is sized to the rows the next loop prints, so no item is cut off.
                HPRTPrinter.printAreaSize("0", "200", "200", String.valueOf(height), "1");

                int row = 0;
                for (PaymentYearGroupResponse item :
                        listSmall) {
                    List<ItemDetailResponse> itemDetail = item.getItemDetail();
                    for (int i = 0; i < itemDetail.size(); i++, row++) {
                        ItemDetailResponse itemDetailBean = itemDetail.get(i);
                        HPRTPrinter.Align(HPRTPrinterHelper.LEFT);
                        // Name on the left and amount on the right share one row; rows are 30
                        // apart, counted across the groups, so the receipt's third item sits at 60.
                        HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "7", "0", "0", String.valueOf(row * 30), itemDetailBean.getBillItemName());
                        HPRTPrinter.Align(HPRTPrinterHelper.RIGHT);
                        HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "7", "0", "0", String.valueOf(row * 30), itemDetailBean.getAmountYuan());
                    }
                }
            }

            // Sends the item block; this call runs even when the group list was null.
            HPRTPrinter.Print();

            // Totals block: a height of 100 holds the lines at 10, 40 and 70, and label and amount
            // share y 40 by switching alignment.
            HPRTPrinter.printAreaSize("0", "200", "200", "100", "1");
            HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "2", "0", "0", "10", "-------------------------------------------------------------------");
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "2", "0", "0", "40", "合计：");
            HPRTPrinterHelper.Align(HPRTPrinterHelper.RIGHT);
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "2", "0", "0", "40", payResult.getAmount());

            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "2", "0", "0", "70", "-------------------------------------------------------------------");

            HPRTPrinter.Print();


            // Last block, 660 high, holds the payment lines, signer, QR code, stamp and captions
            // down to y 500.
            HPRTPrinter.printAreaSize("0", "200", "200", "660", "1");
            HPRTPrinter.Align(HPRTPrinterHelper.LEFT);

            String payType = "";
            // Codes 1 to 3 pick one of three payment labels; any other code leaves the label
            // empty, so the line prints with no method.
            switch (payResult.getPayType()) {
                case 1:
                    payType = "现金支付";
                    break;
                case 2:
                    payType = "微信支付";
                    break;
                case 3:
                    payType = "支付宝支付";
                    break;
                default:
                    break;
            }

            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "2", "0", "0", "10", "收款金额：RMB " + payResult.getAmount());
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "2", "0", "0", "40", "大写： " + payResult.getChineseAmount());
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "2", "0", "0", "70", "收款方式：" + payType);

            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "2", "0", "0", "100", "-------------------------------------------------------------------");
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "2", "0", "0", "130", "开票人：" + payResult.getOpName());
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "2", "0", "0", "160", "备注：");
            HPRTPrinter.Align(HPRTPrinterHelper.CENTER);
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "2", "0", "0", "200", "**************************************");
            HPRTPrinter.Align(HPRTPrinterHelper.LEFT);
            // The QR code and the stamp share y 240 at the left and right edges, and the captions
            // at y 460 sit under them.
            HPRTPrinter.PrintQR(HPRTPrinterHelper.BARCODE, "0", "240", "2", "8", payResult.getInvoiceQrcodeUrl());
            HPRTPrinter.Align(HPRTPrinterHelper.RIGHT);
            // Reads back the JPEG that saveBitmap wrote; the print button checks canPrint first,
            // so the write has already succeeded.
            HPRTPrinter.Expanded("0", "240", BitmapFactory.decodeFile(new File(Utils.getImageFile(), "print_code.jpg").getPath()), 1);
            HPRTPrinter.Align(HPRTPrinterHelper.LEFT);
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "2", "0", "30", "460", "微信扫码开票");
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "2", "0", "250", "460", "收款单位:");
            HPRTPrinter.Align(HPRTPrinterHelper.RIGHT);
            HPRTPrinter.Text(HPRTPrinterHelper.TEXT, "2", "0", "0", "500", payResult.getOrgName());

            HPRTPrinter.Print();

        } catch (Exception e) {
            // Blocks already sent with Print() have been printed; the failure is told.
            Log.e("HPRTSDKSample", "Activity_Main --> onClickWIFI " + e.getMessage());
            ToastUtils.showToast(this, "打印失败");
        }
    }

    /**
     * The printer port opened at start is let go when the screen goes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HPRTPrinterHelper.PortClose();
    }

    // 打开蓝牙
    private boolean EnableBluetooth() {
        // Returns true when an adapter exists and is on, switching it on and waiting 500 ms if it
        // was off; if it is still off after the wait, the result is false. The wait blocks the
        // thread the connBtl observable runs on.
        boolean bRet = false;

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null != mBluetoothAdapter) {
            bRet = true;
        } else {
            Log.d("HPRTSDKSample", "Activity_Main --> EnableBluetooth " + "Bluetooth Adapter is null.");
        }
        if ((null != mBluetoothAdapter) && (!mBluetoothAdapter.isEnabled()) && (bRet)) {
            // enable() starts switching on without waiting for it, hence the fixed pause before
            // checking again.
            mBluetoothAdapter.enable();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!mBluetoothAdapter.isEnabled()) {
                bRet = false;
            } else {
                Log.d("PRTLIB", "BTO_EnableBluetooth --> Open OK");
            }
        }
        return bRet;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 3 from the device list is handled, and a result with no data is
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 3) && (data != null)) {
            // A nonzero "is_connected" value returns early without saving, while zero saves the
            // address and marks the label connected; requireNonNull throws if the result carries
            // no extras.
            if (Objects.requireNonNull(data.getExtras()).getInt("is_connected") != 0) {
                return;
            }
            // Stored under the key connBtl reads, so the next time the screen opens, the port goes
            // to this device.
            SPUtils.put(this, "BTAddress", data.getExtras().getString("BTAddress"));
            tvBtl.setText("蓝牙已连接");
        }
    }
}
