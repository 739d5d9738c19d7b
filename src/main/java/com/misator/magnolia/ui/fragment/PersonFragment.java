/*
 * Shows the operator's profile from the host MainActivity's cached operInfo. It then resolves the
 * department name with a second request over the full department list, matching the id the profile
 * gave. Clicks, each throttled to one per second, route to the password, web and login screens.
 * Log-out also clears the stored token and finishes each screen listed in
 * MyApplication.activities.
 */
package com.misator.magnolia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.misator.magnolia.MyApplication;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.DeptInfoResponse;
import com.misator.magnolia.bean.OperBaseResponse;
import com.misator.magnolia.ui.activity.MainActivity;
import com.misator.magnolia.ui.base.BaseFragment;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * "我的" tab: the operator's profile, password change, agreement and privacy pages, and log-out.
 */
public class PersonFragment extends BaseFragment {

    RoundedImageView avatar;
    TextView tvName;
    TextView orgName;
    TextView phoneNum;
    RelativeLayout rlChangePwd;
    TextView deptName;
    TextView position;
    RelativeLayout logout;
    TextView tvProtocol;
    TextView tvPrivacy;

    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    /**
     * The profile holds only the department id; its name comes from the department list.
     */
    private Long deptId;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_person_layout;
    }

    @Override
    protected void initView() {
        // The phone number is read from the view at click time, so before the profile loads it
        // passes whatever text the layout shows.
        RxView.clicks(rlChangePwd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/modify/password")
                        .withString("phone_num", phoneNum.getText().toString())
                        .navigation());
        // The agreement and privacy entries open the same web screen, each with its own page
        // address and title.
        RxView.clicks(tvProtocol)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/x5/web")
                        .withString("web_path", "https://www.app-portal.example/wdsc/zczh/yhxy/328.html")
                        .withString("web_title", "用户协议")
                        .navigation());
        RxView.clicks(tvPrivacy)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/x5/web")
                        .withString("web_path", "https://www.app-portal.example/wdsc/zczh/yhxy/463.html")
                        .withString("web_title", "隐私政策")
                        .navigation());
        // Log-out drops the token, opens the login screen and finishes every other screen.
        RxView.clicks(logout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Clears both copies of the session, the in-memory cookie and the stored
                    // token, before navigating.
                    MyApplication.cookie = null;
                    SPUtils.put(getContext(), "login_token", "");
                    // NEW_TASK together with CLEAR_TASK makes the login screen the root of a fresh
                    // task, clearing the task it starts in.
                    ARouter.getInstance().build("/activity/login")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation();
                    // Loops over a copy, so the loop is not disturbed if finishing a screen
                    // changes the shared list.
                    for (Activity activity : new ArrayList<>(MyApplication.activities)) {
                        activity.finish();
                    }
                });
    }

    /**
     * The cast requires MainActivity as host, and the cached operInfo means no new profile request
     * is made here.
     */
    @Override
    protected void initData() {
        ((MainActivity) getActivity()).operInfo
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<OperBaseResponse>() {
                    @Override
                    protected void onSuccess(BaseCallModel<OperBaseResponse> model) {
                        OperBaseResponse info = model.getData();
                        // A successful reply without data leaves every view and deptId unchanged.
                        if (info == null) {
                            return;
                        }
                        tvName.setText(info.getOperName());
                        orgName.setText(info.getOrgName());
                        phoneNum.setText(info.getPhoneNum());
                        position.setText(info.getOperLevel());
                        // Glide.with(PersonFragment.this) ties the load to this fragment's
                        // lifecycle, and lack_member shows when the avatar fails to load.
                        Glide.with(PersonFragment.this)
                                .load(info.getAvatar())
                                .apply(RequestOptions.errorOf(R.drawable.lack_member))
                                .into(avatar);
                        // deptId is set before getDeptName, so that the department reply can be
                        // matched against it.
                        deptId = info.getDeptId();
                        getDeptName();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }
                });
    }

    /**
     * Fetches every department and writes the name of the one whose id equals deptId.
     */
    private void getDeptName() {
        mRequest.getDeptList()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<DeptInfoResponse>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<DeptInfoResponse>> model) {
                        // Nothing is shown if the list is missing or the profile gave no
                        // department id.
                        if (model.getData() == null || deptId == null) {
                            return;
                        }
                        for (DeptInfoResponse dept : model.getData()) {
                            // Long.equals compares values, whereas == on two boxed Longs would
                            // compare references. The loop does not stop at a match, so with
                            // repeated ids the last match's name stays.
                            if (deptId.equals(dept.getId())) {
                                deptName.setText(dept.getName());
                            }
                        }
                    }

                    // A failure is ignored, and the department view keeps its layout text.
                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    /**
     * Nothing runs on a lazy start.
     */
    @Override
    protected void lazyInitBusiness() {

    }
}
