/*
 * Renders one step of a work order's handling timeline: the status text, the operator in
 * parentheses, the modified date, the detail, and a four-column grid of handling photos. The dot,
 * connecting line and status text color are chosen from the row's layout position and its status
 * message. The four colors and two drawables come from WorkProblemItemAdapter_ViewBinding through
 * ButterKnife.bind.
 */
package com.misator.magnolia.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.ProblemItemInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WorkProblemItemAdapter extends BaseQuickAdapter<ProblemItemInfo, BaseViewHolder> {

    int grayColor;

    int blueColor;

    int textColor;

    int textNormal;

    Drawable blue;

    Drawable gray;

    public WorkProblemItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProblemItemInfo item) {
        // Loads the colors and drawables before the styling below reads them.
        ButterKnife.bind(this, helper.itemView);

        helper.setText(R.id.tv_status, item.getDealStatusMsg())
                .setText(R.id.name, "(" + item.getOperName() + ")")
                .setText(R.id.time, item.getModifyDate())
                .setText(R.id.content, item.getDealDetail());

        View bg = helper.getView(R.id.oval);
        View view = helper.getView(R.id.line);
        TextView textView = helper.getView(R.id.tv_status);

        // Only position 0 can be blue; every other row is set gray, since rows are recycled.
        if (helper.getLayoutPosition() == 0) {
            //第一个：无状态或处理完成显示灰色
            if (TextUtils.isEmpty(item.getDealStatusMsg()) || item.getDealStatusMsg().equals("处理完成")) {
                bg.setBackground(gray);
                view.setBackgroundColor(grayColor);
                textView.setTextColor(textNormal);
            } else {
                //否则 显示蓝色
                bg.setBackground(blue);
                view.setBackgroundColor(blueColor);
                textView.setTextColor(textColor);
            }
        } else {
            bg.setBackground(gray);
            view.setBackgroundColor(grayColor);
            textView.setTextColor(textNormal);
        }

        RecyclerView recycler = helper.getView(R.id.recycler);
        // A new image adapter on each bind means null dealImages leave the grid empty, instead of
        // showing a recycled row's photos.
        WorkImageAdapter workImageAdapter = new WorkImageAdapter(R.layout.view_work_list_image_item_layout);

        recycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycler.setAdapter(workImageAdapter);

        if (item.getDealImages() != null) {
            workImageAdapter.setNewData(item.getDealImages());
        }
    }
}
