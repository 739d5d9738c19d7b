/*
 * A full-screen prompt that downloads a new APK and hands it to the system installer. The confirm
 * button starts a download when no file is known yet and installs otherwise. downloadProcess
 * streams progress from DownloadManager into the progress bar and, on completion, records apkPath
 * and calls installProcess. installProcess first makes sure the app may install packages; if not,
 * it sends the user to the system setting and resumes from onActivityResult when that returns OK.
 * Leaving finishes only this screen for an optional update that is not downloading, and otherwise
 * closes every tracked activity and clears MyApplication.cookie.
 */
package com.misator.magnolia.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misator.magnolia.MyApplication;
import com.misator.magnolia.R;
import com.misator.magnolia.api.DownLoadObserver;
import com.misator.magnolia.api.DownloadManager;
import com.misator.magnolia.bean.DownloadInfo;
import com.misator.magnolia.bean.VersionBean;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.ContextUtils;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.Utils;
import com.misator.magnolia.util.widget.FileProvider8;
import com.jakewharton.rxbinding2.view.RxView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.LogUtils;

@SuppressLint("CheckResult")
public class UpgradeActivity extends BaseActivity implements CustomAdapt {

    /**
     * Describes the update. It is not assigned in this class, so it must be set before confirm is
     * pressed, since downloadProcess reads its URL; when null, back simply finishes.
     */
    VersionBean upgrade;

    /**
     * Filled in and cleared by UpgradeActivity_ViewBinding.
     */
    TextView tvUpgradeFeature;
    TextView tvCancelButton;
    TextView tvConfirmButton;
    LinearLayout llBtn;
    ProgressBar pgDownload;
    TextView tvDownload;
    RelativeLayout rlProgress;
    /**
     * Null until a download completes; whether it is null decides if confirm downloads or
     * installs.
     */
    private File apkPath;

    @Override
    protected int getContentLayout() {
        return R.layout.view_update_dialog;
    }

    //安装APK请求码
    private int INSTALL_APK_REQUESTCODE = 10010;
    /**
     * True while progress events arrive and false after completion or error; onBackPressed uses it
     * to decide whether leaving closes the whole app.
     */
    private boolean isDownloading = false;

    @Override
    protected void initView() {
        // Makes the window fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initBtn();
        tvUpgradeFeature.setText("监测到有新版本，请立即更新");
        // throttleFirst drops further taps within a second of one that got through, so a double
        // tap cannot start two downloads or installs.
        RxView.clicks(tvConfirmButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (apkPath == null) {
                        downloadProcess();
                    } else {
                        installProcess();
                    }

                });
        RxView.clicks(tvCancelButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the unknown-sources setting with RESULT_OK retries the install; any
        // other result leaves the screen waiting for another tap.
        if (requestCode == INSTALL_APK_REQUESTCODE && resultCode == RESULT_OK) {
            installProcess();
        }
    }

    @Override
    protected void initData() {

    }

    private void downloadProcess() {
        // Confirm stays disabled until completion or error, which keeps a second download of the
        // same URL from starting.
        tvConfirmButton.setEnabled(false);
        tvConfirmButton.setText("请等待");
        DownloadManager.getInstance().download(upgrade.getVersionUrl(), new DownLoadObserver() {

            @Override
            public void onNext(DownloadInfo downloadInfo) {
                super.onNext(downloadInfo);
                llBtn.setVisibility(View.GONE);
                rlProgress.setVisibility(View.VISIBLE);
                // The bar uses progress and total cast to int, and the label shows the percent;
                // for example, progress 512 of total 2048 gives 512 * 100 / 2048 = 25, shown as
                // "25%".
                pgDownload.setMax((int) downloadInfo.getTotal());
                pgDownload.setProgress((int) downloadInfo.getProgress());
                int percent = (int) ((downloadInfo.getProgress() * 100) / downloadInfo.getTotal());
                tvDownload.setText(percent + "%");
                isDownloading = true;
            }

            @Override
            public void onComplete() {
                // Swaps the progress view back for the buttons. When the observer holds a
                // downloadInfo, it builds the APK path in the app root directory from its file
                // name and goes straight to install, and the button text then offers a repeat
                // install.
                llBtn.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                tvConfirmButton.setEnabled(true);
                tvConfirmButton.setText("点击安装");
                if (downloadInfo != null) {
                    apkPath = new File(Utils.getAppRootDir(ContextUtils.getContext()), downloadInfo.getFileName());
                    installProcess();
                }
                isDownloading = false;
            }

            @Override
            public void onError(Throwable e) {
                // On failure the download for this URL is cancelled and the user is told to check
                // the network. Confirm becomes a continue option, and apkPath stays null so the
                // next tap downloads again.
                super.onError(e);
                LogUtils.e(e.toString());
                DownloadManager.getInstance().cancel(upgrade.getVersionUrl());
                ToastUtils.showLongToast(UpgradeActivity.this, "请检查网络状态");
                llBtn.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                tvConfirmButton.setEnabled(true);
                tvConfirmButton.setText("继续下载");
                isDownloading = false;
            }
        });
    }

    private void installProcess() {
        // From Android 8.0 an app needs the user's permission to install packages, so that is
        // checked first; older versions go straight to installApk.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                installApk(apkPath);
            } else {
                //请求安装未知应用来源的权限
                Uri packageURI = Uri.parse("package:" + getPackageName());
                // Opens the setting page for this package only; the outcome arrives in
                // onActivityResult under INSTALL_APK_REQUESTCODE.
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, INSTALL_APK_REQUESTCODE);
            }
        } else {
            installApk(apkPath);
        }
    }

    private void initBtn() {
        rlProgress.setVisibility(View.GONE);
        llBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any download for this version's URL so it does not keep running after the screen
        // is gone.
        if (upgrade != null) {
            DownloadManager.getInstance().cancel(upgrade.getVersionUrl());
        }
    }

    @Override
    public void onBackPressed() {
        // A forced update, or an optional one mid-download, closes every tracked activity and
        // clears the shared cookie; otherwise, including when upgrade is null, only this screen
        // finishes.
        if (upgrade != null) {
            if (upgrade.isForce()) {
                ArrayList<Activity> activities = MyApplication.activities;
                if (activities != null) {
                    for (Activity activity : activities) {
                        activity.finish();
                    }
                }
                MyApplication.cookie = null;
            } else {
                if (isDownloading) {
                    ArrayList<Activity> activities = MyApplication.activities;
                    if (activities != null) {
                        for (Activity activity : activities) {
                            activity.finish();
                        }
                    }
                    MyApplication.cookie = null;
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    private void installApk(File apkPath) {
        // Builds a view intent with the APK MIME type. FileProvider8 fills in the data URI and
        // type, the grant flags let the installer open that URI, and NEW_TASK lets the installer
        // start in its own task.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        FileProvider8.setIntentDataAndType(this,
                intent,
                "application/vnd.android.package-archive",
                apkPath, true);
        startActivity(intent);
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {

        // Design width in dp: 1920 in landscape and 1080 otherwise.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 1920;
        }

        return 1080;
    }
}
