/*
 * Renders one work order in a list. A row shows the category, creation date, community and house,
 * a four-column photo grid, the handler's details and a problem description with a colored
 * priority prefix, plus status-dependent icons and sections. The four status drawables are filled
 * by WorkItemAdapter_ViewBinding when convert calls ButterKnife.bind. Photo taps go to an
 * onImageClickListener with the whole image list and the tapped index. Taps on the dispose icon,
 * message area, whole item and schedule area go through the base adapter's child-click listener.
 */
package com.misator.magnolia.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.WorkListResponse;
import com.misator.magnolia.bean.WorkOrderResponse;
import com.misator.magnolia.listener.onImageClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WorkItemAdapter extends BaseQuickAdapter<WorkListResponse, BaseViewHolder> {

    //未确认
    Drawable not;

    //待处理
    Drawable wait;

    // 已处理
    Drawable success;

    //取消
    Drawable cancel;

    /**
     * Optional: while it is null, photo taps are dropped.
     */
    private onImageClickListener mListener;

    public void setOnImageClickListener(onImageClickListener listener) {
        mListener = listener;
    }

    public WorkItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkListResponse item) {
        // Loads not, wait, success and cancel before the status switch below uses them.
        ButterKnife.bind(this, helper.itemView);

        //设置类目
        helper.setText(R.id.problemTypeMsg, item.getProblemTypeMsg())
                //创建时间
                .setText(R.id.createDate, item.getCreateDate())
                //小区名
                .setText(R.id.communityName, item.getCommunityName() + "·" + item.getHouseName());

        //图片
        RecyclerView imageRecycler = helper.getView(R.id.image);
        // A fresh adapter on each bind keeps a recycled row from showing another order's photos.
        WorkImageAdapter workImageAdapter = new WorkImageAdapter(R.layout.view_work_list_image_item_layout);

        imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        imageRecycler.setAdapter(workImageAdapter);
        // With a null list, the new adapter stays empty and the grid is hidden just below.
        if (item.getProblemImage() != null) {
            workImageAdapter.setNewData(item.getProblemImage());
        }

        //加载图片
        if (item.getProblemImage() != null && item.getProblemImage().size() > 0) {
            imageRecycler.setVisibility(View.VISIBLE);
        } else {
            //没有图片隐藏父布局
            imageRecycler.setVisibility(View.GONE);
        }

        //设置图片点击事件
        workImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mListener != null) {
                // Passes the whole photo list together with the tapped index within it.
                mListener.onClick(item.getProblemImage(), position);
            }
        });

        WorkOrderResponse workOrder = item.getWorkOrder();

        // Without a work order, the handler, detail and date views keep their previous text.
        if (workOrder != null) {
            helper.setText(R.id.operName, "接单人：" + workOrder.getOperName())
                    .setText(R.id.dealDetail, workOrder.getDealDetail())
                    .setText(R.id.dealDate, workOrder.getModifyDate());
        }

        //问题详情 按优先级着色
        int urgentLevel = item.getUrgentLevel();
        // With urgentLevelMsg 普通 and reminderCount 2, the prefix is #普通·催单2次#, which is 9
        // characters. The span then covers indexes 0 to 8, and the detail after it keeps the
        // default color.
        String prefix = "#" + item.getUrgentLevelMsg() + "·催单" + item.getReminderCount() + "次#";
        SpannableString spannableString = new SpannableString(prefix + item.getDetail());
        // Levels 1 to 3 each color only the prefix. Level 0 and any other value leave the whole
        // text uncolored.
        switch (urgentLevel) {
            case 1: //普通
                // With INCLUSIVE_EXCLUSIVE, text inserted right after the prefix does not take on
                // its color.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3E9AFF")), 0, prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 2://紧急
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8F00")), 0, prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 3://非常紧急
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0404")), 0, prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 0://空
                break;
        }
        helper.setText(R.id.problemDetail, spannableString);

        //添加事件
        helper.addOnClickListener(R.id.iv_dispose)
                .addOnClickListener(R.id.rl_message)
                .addOnClickListener(R.id.item)
                .addOnClickListener(R.id.rl_schedule);

        ImageView imageView = helper.getView(R.id.iv_status);
        ImageView ivDispose = helper.getView(R.id.iv_dispose);
        RelativeLayout rlSchedule = helper.getView(R.id.rl_schedule);
        LinearLayout llSuccess = helper.getView(R.id.ll_success);
        TextView tvComment = helper.getView(R.id.evaluate);
        // Status picks the status icon and which of the dispose icon, schedule row and completion
        // block are visible. Status 1 shows only the dispose icon, 2 shows the schedule row, 3
        // shows the schedule row and completion block, and 4 hides all three. Status 0 or an
        // unknown value changes none of these views.
        switch (item.getStatus()) {
            case 0: //未知
                break;
            case 1: //未确认
                rlSchedule.setVisibility(View.GONE);
                imageView.setBackground(not);
                ivDispose.setVisibility(View.VISIBLE);
                llSuccess.setVisibility(View.GONE);

                break;
            case 2: //待处理
                rlSchedule.setVisibility(View.VISIBLE);
                imageView.setBackground(wait);
                ivDispose.setVisibility(View.GONE);
                llSuccess.setVisibility(View.GONE);

                break;
            case 3: //已处理
                rlSchedule.setVisibility(View.VISIBLE);
                imageView.setBackground(success);
                ivDispose.setVisibility(View.GONE);
                llSuccess.setVisibility(View.VISIBLE);

                // The evaluate label is set only for handled orders, and is visible when isComment
                // is 1.
                tvComment.setVisibility(item.getIsComment() == 1 ? View.VISIBLE : View.GONE);

                break;
            case 4: //取消
                rlSchedule.setVisibility(View.GONE);
                imageView.setBackground(cancel);
                ivDispose.setVisibility(View.GONE);
                llSuccess.setVisibility(View.GONE);

                break;
        }
    }
}
