/*
 * Lists buildings by name and colours each name by its select flag: color_1890ff when selected and
 * color_4c4c4c otherwise.
 */
package com.misator.magnolia.ui.adapter;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.misator.magnolia.R;
import com.misator.magnolia.bean.BuildingResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BuildingItemAdapter extends BaseQuickAdapter<BuildingResponse, BaseViewHolder> {

    @BindColor(R.color.color_1890ff)
    int selectColor;
    @BindColor(R.color.color_4c4c4c)
    int normalColor;

    public BuildingItemAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuildingResponse item) {
        // Fills selectColor and normalColor before they are read. Only resource colours are
        // loaded, so binding on every row just reloads the same values.
        ButterKnife.bind(this, helper.itemView);
        helper.setText(R.id.building_name, item.getName())
                .setTextColor(R.id.building_name, item.isSelect() ? selectColor : normalColor);
    }
}
