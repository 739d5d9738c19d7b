/*
 * Shows a list of image URLs as ViewPager pages, each page a PhotoView filled by Glide.
 * destroyItem puts removed pages into a cache of PhotoViews, and instantiateItem takes the first
 * cached view before inflating a new layout, so views are recycled between positions. A tap on any
 * page calls the listener given to setListener.
 */
package com.misator.magnolia.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.misator.magnolia.R;
import com.misator.magnolia.listener.OnPagerPhotoClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PicPagerAdapter extends PagerAdapter {

    private ArrayList<String> picInfos;
    private Context context;
    private OnPagerPhotoClickListener listener;
    private List<PhotoView> cache = new ArrayList<>();


    public PicPagerAdapter(Context context, ArrayList<String> picInfos) {
        this.context = context;
        this.picInfos = picInfos;
    }

    public void setListener(OnPagerPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return picInfos != null ? picInfos.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the PhotoView itself, so comparing
        // identity is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        cache.add((PhotoView) object);
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = !cache.isEmpty() ? cache.remove(0) : LayoutInflater.from(context).inflate(R.layout.view_pic_item_layout, null, false)
                .findViewById(R.id.photo_iv);
        // The scale type is set on every call, since the view may come from the cache.
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = picInfos.get(position);
        Glide.with(context).load(url).into(photoView);
        container.addView(photoView);
        // The listener is read at tap time, so one set after the page was made is still used; with
        // none set, taps do nothing.
        photoView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        return photoView;
    }
}
