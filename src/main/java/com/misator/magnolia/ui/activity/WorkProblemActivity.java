/*
 * Lists the items of one problem record. initView sets up a vertical RecyclerView and a throttled
 * back button, and initData fetches the items for problemId and hands them to the adapter. A
 * loading indicator is shown before the request and closed in onFinish.
 */
package com.misator.magnolia.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.misator.magnolia.R;
import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.api.SchedulersUtils;
import com.misator.magnolia.bean.ProblemItemInfo;
import com.misator.magnolia.ui.adapter.WorkProblemItemAdapter;
import com.misator.magnolia.ui.base.BaseActivity;
import com.misator.magnolia.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WorkProblemActivity extends BaseActivity
{
    /**
     * Set by the router injector from "problem_id". It stays 0 when no extra was passed, and that
     * 0 is sent to the request unchanged.
     */
    long problemId;

    RelativeLayout rlBack;
    RecyclerView recycler;

    private WorkProblemItemAdapter itemAdapter;
    private AppRequest mRequest = RetrofitClient.getInstance().create(AppRequest.class);
    /**
     * Accumulates fetched items. addAll appends, so a second fetch would add to the earlier
     * results rather than replace them.
     */
    private List<ProblemItemInfo> mList = new ArrayList<>();

    @Override
    protected int getContentLayout()
    {
        return R.layout.activity_work_problem_layout;
    }

    @Override
    protected void initView()
    {
        StatusBarUtil.setLightMode(this);
        itemAdapter = new WorkProblemItemAdapter(R.layout.view_work_problem_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(itemAdapter);

        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    finish();
                });
    }

    @Override
    protected void initData()
    {
        showLoading();
        mRequest.getProblemWork(problemId)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<List<ProblemItemInfo>>()
                {
                    @Override
                    protected void onSuccess(BaseCallModel<List<ProblemItemInfo>> model)
                    {
                        // A null payload adds nothing, but the adapter still receives mList, so
                        // the page shows an empty list.
                        if (model.getData() != null)
                        {
                            mList.addAll(model.getData());
                        }
                        itemAdapter.setNewData(mList);
                    }

                    @Override
                    protected void onFail(String errMsg)
                    {
                        // Shows the server or network error text as a toast; the list stays as it
                        // was.
                        ToastUtils.showToast(WorkProblemActivity.this, errMsg);
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                        // Hides the indicator that showLoading raised before the request.
                        closeLoading();
                    }
                });
    }
}
