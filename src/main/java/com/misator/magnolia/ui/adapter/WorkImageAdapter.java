/*
 * Loads each image string into a rounded image view as a bitmap through Glide, and falls back to
 * an error shape when a load fails. WorkItemAdapter and WorkProblemItemAdapter use it for their
 * four-column image grids.
 */
package com.misator.magnolia.ui.adapter;

import com.misator.magnolia.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class WorkImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WorkImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView imageView = helper.getView(R.id.image);
        // mContext is the base adapter's context. errorOf covers only a failed load, so no
        // placeholder shows while loading.
        Glide.with(mContext).asBitmap()
                .load(item)
                .apply(RequestOptions.errorOf(R.drawable.shape_work_image_error_bg))
                .into(imageView);
    }
}
