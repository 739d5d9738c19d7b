/*
 * Wires five entry text views to router navigation and fills four figure views from the backend.
 * Loading happens in two steps: it subscribes to the host MainActivity's shared operInfo and keeps
 * the profile's community list in communityList, then requests the day's figures. The work order,
 * resident and charge entries pass whatever communityList holds at click time.
 */
package com.misator.magnolia.ui.fragment;

import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.AutoCommunityResponse;
import com.misator.magnolia.bean.MainBasicResponse;
import com.misator.magnolia.bean.OperBaseResponse;
import com.misator.magnolia.ui.activity.MainActivity;
import com.misator.magnolia.ui.base.BaseFragment;
import com.misator.magnolia.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Home tab: the day's charge figures and the entries to work orders, residents, charges,
 * notifications and carports.
 */
public class HomeFragment extends BaseFragment {

    TextView tvTodayAmount;
    TextView tvTodayNum;
    TextView tvCurrentYear;
    TextView tvBeforeYear;
    TextView tvWork;
    TextView tvOwner;
    TextView tvCharge;
    TextView tvMessage;
    TextView tvCarport;

    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    /**
     * The operator's communities, handed to the work order, resident and charge screens. Null until
     * the profile has loaded.
     */
    private ArrayList<AutoCommunityResponse> communityList;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_home_layout;
    }

    @Override
    protected void initView() {
        // Each entry is throttled to one click per second, so a double tap does not open two
        // screens.
        RxView.clicks(tvWork)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/work_list")
                        .withParcelableArrayList("community_list_key", communityList)
                        .navigation());
        RxView.clicks(tvOwner)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/owner/manage")
                        .withParcelableArrayList("community_list_key", communityList)
                        .navigation());
        // The charge screen receives the list under "community_key", not "community_list_key" like
        // the other two, so it must read that key.
        RxView.clicks(tvCharge)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/charge/unit")
                        .withParcelableArrayList("community_key", communityList)
                        .navigation());
        RxView.clicks(tvMessage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/message/list").navigation());
        RxView.clicks(tvCarport)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/carport/manage").navigation());
    }

    /**
     * Works only inside MainActivity, since the cast throws anywhere else. Because operInfo is
     * cached, this reuses the profile fetched for the activity instead of sending a new request.
     */
    @Override
    protected void initData() {
        ((MainActivity) getActivity()).operInfo
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<OperBaseResponse>() {
                    @Override
                    protected void onSuccess(BaseCallModel<OperBaseResponse> model) {
                        // A successful reply without data leaves communityList as it was, but the
                        // figures are still requested.
                        if (model.getData() != null) {
                            communityList = model.getData().getAuthCommunity();
                        }
                        // The figures come after the communities, so the entries carry them once figures show.
                        getMainBasic();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On profile failure only a toast shows; getMainBasic is not called, so
                        // the figures keep the layout's text.
                        ToastUtils.showToast(getContext(), msg);
                    }
                });
    }

    /**
     * Requests the four figures and writes them into their views; failures are ignored.
     */
    private void getMainBasic() {
        mRequest.getMainBasic()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<MainBasicResponse>() {
                    @Override
                    protected void onSuccess(BaseCallModel<MainBasicResponse> model) {
                        MainBasicResponse data = model.getData();
                        if (data != null) {
                            tvTodayAmount.setText(data.getTodayPayAmount());
                            // The count goes through String.valueOf because TextView.setText(int)
                            // would treat the number as a string resource id.
                            tvTodayNum.setText(String.valueOf(data.getTodayPayNum()));
                            tvCurrentYear.setText(data.getCurrentYearNotPayAmount());
                            tvBeforeYear.setText(data.getBeforeYearNotPayAmount());
                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    /**
     * Nothing is deferred to a lazy start; all loading happens in initData.
     */
    @Override
    protected void lazyInitBusiness() {

    }
}
