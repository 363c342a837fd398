/*
 * Pages through image URLs in a ViewPager, each page a new center-cropped ImageView loaded with
 * Glide; the ImageView itself is the page key, matched by identity in isViewFromObject and removed
 * in destroyItem.
 */
package com.obsarex.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Owned by the adapter and changed only through the add and clear methods, each of which calls
     * notifyDataSetChanged.
     */
    private ArrayList<String> images = new ArrayList<>();

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Memory and disk caching are both turned off, so revisiting a page fetches its image
        // again.
        com.bumptech.glide.Glide.with(container.getContext())
                .load(images.get(position))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
        // The page view fills the pager in both directions.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void addImages(List<String> urls) {
        if (images == null) return;
        images.addAll(urls);
        notifyDataSetChanged();
    }

    public void addImage(String url) {
        images.add(url);
        notifyDataSetChanged();
    }

    public void clearImages() {
        images.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
