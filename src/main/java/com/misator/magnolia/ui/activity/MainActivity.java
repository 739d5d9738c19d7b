/*
 * initView wires the view pager, the page listener and the tab clicks, and selectTab colors the
 * tabs both at start and from the listener. In initData, the cached operInfo request feeds the
 * stored ids and the IM login. The same observable serves the home and person tabs, which reach it
 * by casting their activity. Each network subscription here is bound to the screen's lifecycle,
 * and failures are ignored.
 */
package com.misator.magnolia.ui.activity;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.OperBaseResponse;
import com.misator.magnolia.bean.VersionBean;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.ui.base.MyFragmentPagerAdapter;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.widget.MyViewPage;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Main screen after log-in: home, messages and "me" tabs. On start it checks for a newer version,
 * stores the operator's ids and the push device token for the other screens, and logs in to IM.
 */
public class MainActivity extends BaseActivity {

    MyViewPage viewPager;
    TextView tabHome;
    TextView tabMessage;
    TextView tabPerson;

    /**
     * Declared before operInfo because field initializers run top to bottom and operInfo's
     * initializer calls this field; if the two were swapped, it would see null. The cache() on
     * operInfo makes the first subscriber start the one request and replays its outcome, success
     * or error, to later subscribers.
     */
    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    /**
     * The operator's profile, loaded once and shared by this screen and its tabs.
     */
    public final Observable<BaseCallModel<OperBaseResponse>> operInfo = mRequest.getOperInfo()
            .compose(SchedulersUtils.applySchedulers())
            .cache();
    private List<Fragment> fragments = new ArrayList<>();
    private TextView[] tabs;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_main_layout;
    }

    @Override
    protected void initView() {
        fragments.add((Fragment) ARouter.getInstance().build("/fragment/home").navigation());
        fragments.add((Fragment) ARouter.getInstance().build("/fragment/message/list").navigation());
        fragments.add((Fragment) ARouter.getInstance().build("/fragment/person").navigation());
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (3) keeps all three tab fragments in the pager, so
        // switching tabs does not destroy their views.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Tab i shows page i.
        tabs = new TextView[]{tabHome, tabMessage, tabPerson};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into an effectively final local because the lambda cannot capture the
            // changing loop variable.
            int index = i;
            RxView.clicks(tabs[i])
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(o -> viewPager.setCurrentItem(index));
        }
        // Colors the first tab at start, since onPageSelected is not called for the initial page.
        selectTab(0);
    }

    @Override
    protected void initData() {
        // COS storage settings of this app, read by the image uploads.
        SPUtils.put(this, "region", getString(R.string.cos_region));
        SPUtils.put(this, "bucket", getString(R.string.cos_bucket));
        // A failed registration is ignored, so "unionCode" keeps whatever value was stored before,
        // if any.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SPUtils.put(MainActivity.this, "unionCode", deviceToken);
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
        operInfo.compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<OperBaseResponse>() {
                    @Override
                    protected void onSuccess(BaseCallModel<OperBaseResponse> model) {
                        OperBaseResponse info = model.getData();
                        // A successful reply without data stores no ids and skips the IM login.
                        if (info == null) {
                            return;
                        }
                        // Missing ids are stored as 0, so readers of "staffs_id" and "city_id"
                        // find a long either way.
                        SPUtils.put(MainActivity.this, "staffs_id", info.getStaffId() == null ? 0L : info.getStaffId());
                        SPUtils.put(MainActivity.this, "city_id", info.getCityId() == null ? 0L : info.getCityId());
                        // Chat is open once the operator is logged in to IM as the staff id with the profile's signature.
                        V2TIMManager.getInstance().login(String.valueOf(info.getStaffId()), info.getUserSig(), new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                SPUtils.put(MainActivity.this, "has_message_permission", true);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                // The flag is written on both outcomes, so a failed login replaces
                                // an earlier true.
                                SPUtils.put(MainActivity.this, "has_message_permission", false);
                            }
                        });
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
        // The backend answers with a version only when it is newer than this one.
        mRequest.getVersion(getVersionCode())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<VersionBean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<VersionBean> model) {
                        if (model.getData() != null) {
                            // The version data goes to the upgrade screen as the "upgrade_info"
                            // parcelable.
                            ARouter.getInstance().build("/activity/upgrade")
                                    .withParcelable("upgrade_info", model.getData())
                                    .navigation();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    /**
     * Reads this package's version code for the upgrade check; if the package lookup fails, it
     * reports Integer.MAX_VALUE, the highest possible code.
     */
    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Paints the tab at position blue and every other tab gray; for position 1, the messages tab
     * turns blue while home and person turn gray.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.color_1890ff : R.color.color_999999));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back runs backToDesktop instead of the default
        // finish.
        backToDesktop();
    }
}
