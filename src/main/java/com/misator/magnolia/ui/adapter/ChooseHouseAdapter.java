/*
 * Lists houses by name and shades each row's background by the house's select flag.
 */
package com.misator.magnolia.ui.adapter;

import android.widget.LinearLayout;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.WorkHouseResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChooseHouseAdapter extends BaseQuickAdapter<WorkHouseResponse, BaseViewHolder> {

    @BindColor(R.color.color_e4f8f4)
    int select;
    @BindColor(R.color.react)
    int normal;

    public ChooseHouseAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkHouseResponse item) {

        // Loads select and normal from resources before the background colour below is chosen.
        ButterKnife.bind(this, helper.itemView);

        helper.setText(R.id.tv_name, item.getName());
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        // Selected rows take color_e4f8f4 and the others R.color.react.
        ll_item.setBackgroundColor(item.isSelect() ? select : normal);

    }
}
