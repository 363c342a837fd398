/*
 * Pages through a list of integers in a ViewPager, showing each as a full-size, center-cropped
 * ImageView loaded by Glide. Glide's load(Integer) treats each value as a resource id. The list
 * starts empty and is changed only through the add, clear and remove methods. Each of those calls
 * notifyDataSetChanged, and getItemPosition returning POSITION_NONE makes the pager rebuild every
 * page afterwards.
 */
package com.obsarex.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter2 extends PagerAdapter {

    /**
     * Created empty in the constructor and never reassigned, so it is non-null in practice.
     */
    private ArrayList<Integer> images;

    public ImagePagerAdapter2() {
        images = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Memory and disk caching are both turned off, so each page load reads the resource again.
        Glide.with(container.getContext())
                .load(images.get(position))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);

        // The ImageView is both added to the container and returned as the page key.
        // isViewFromObject matches by identity and destroyItem removes it by that same reference.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages do not keep their image id, so every page is rebuilt when the list changes.
        return POSITION_NONE;
    }

    /**
     *  添加数据集
     * @param imageList 数据集
     */
    public void addImages(List<Integer> imageList) {
        // The list is never null after construction, so this guard does not fire in practice.
        if (images == null) {
            return;
        }
        images.addAll(imageList);
        notifyDataSetChanged();
    }

    /**
     *  添加一个图片
     * @param image 图片id
     */
    public void addImage(int image) {
        images.add(image);
        notifyDataSetChanged();
    }

    /**
     *  清空全部数据
     */
    public void clearImages() {
        images.clear();
        notifyDataSetChanged();
    }

    /**
     *  删除一个数据
     * @param image 图片id
     */
    public void removeImage(int image) {
        // indexOf boxes the int, so it matches by value and finds the first equal id. remove(int)
        // then drops by position. An id that is not in the list removes nothing, but the pager is
        // still notified.
        int index = images.indexOf(image);
        if(index != -1) {
            images.remove(index);
        }
        notifyDataSetChanged();
    }
}
