/*
 * Drives an image-picking grid: each chosen File gets its own cell with a delete button, followed
 * by one "add" cell. Once 9 files are held, the add cell is gone. getItemViewType picks the cell
 * type from the position. getView inflates the matching layout and sizes it to a quarter of the
 * screen width. Taps on either button go to this adapter's onClick, which forwards them to the
 * OnItemCallback supplied at construction. addFile, replaceFiles and removeFile change the list
 * and notify the grid.
 */
package com.obsarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.holder.AddPictureHolder;
import com.obsarex.holder.ImageSelectedHolder;
import com.obsarex.listener.OnItemCallback;
import com.obsarex.util.DensityUtil;
import com.obsarex.util.ObjectUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * View-type codes returned by getItemViewType and switched on in getView.
     */
    private static final int TYPE_IMAGE = 0x01;
    private static final int TYPE_ADD = 0x02;
    private final OnItemCallback<Integer> imageListener;
    private final Context context;
    /**
     * Owned by the adapter and only changed through addFile, replaceFiles and removeFile.
     */
    private final List<File> files = new ArrayList<>();

    public ImageSelectAdapter(Context context, OnItemCallback<Integer> listener) {
        this.imageListener = listener;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Adds a trailing add cell while fewer than 9 files are held. For example, 3 files give 4
        // cells with the add cell at position 3, and 9 files give 9 cells.
        return files.size() >= 9 ? files.size() : files.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return files.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // 位置超出已选图片数量时显示添加按钮
        if (position < files.size()) {
            return TYPE_IMAGE;
        }
        return TYPE_ADD;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh layout for the cell's type, so a recycled view of the other
        // type is never reused in the wrong layout.
        switch (getItemViewType(i)) {
            case TYPE_ADD:
                view = View.inflate(viewGroup.getContext(), R.layout.item_add_picture, null);
                bindAddButton(new AddPictureHolder(view));
                break;
            case TYPE_IMAGE:
                view = View.inflate(viewGroup.getContext(), R.layout.item_image_selected, null);
                bindImageItem(new ImageSelectedHolder(view), i);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     *  添加按钮
     * @param holder 视图holder
     */
    private void bindAddButton(AddPictureHolder holder) {
        holder.addPictureButton.setOnClickListener(this);
        applyGridItemLayout(holder.addPictureButton);
    }

    /**
     *  设置单项List
     * @param holder 视图holder
     * @param i 索引
     */
    private void bindImageItem(ImageSelectedHolder holder, int i) {
        applyGridItemLayout(holder.imageView);

        // The delete button's tag carries the file index, which onClick passes to the callback.
        int buttonPadding = DensityUtil.dp2px(context, 4 * 2);
        holder.deleteButton.setPadding(0, buttonPadding, 0, 0);
        holder.deleteButton.setTag(i);
        holder.deleteButton.setOnClickListener(this);

        // set Image
        Glide.with(YFHRApplication.getAppContext())
                .load(files.get(i))
                .placeholder(R.drawable.ic_img_empty)
                .dontAnimate()
                .centerCrop()
                .into(holder.imageView);
    }

    /**
     *  设置Item布局格式（相对布局）
     * @param view View
     */
    private void applyGridItemLayout(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getGridItemSize(),
                getGridItemSize());
        view.setLayoutParams(layoutParams);
        int padding = DensityUtil.dp2px(context, 4 * 2);
        view.setPadding(padding, padding, 0, 0);
    }

    /**
     *  获取适配后的尺寸
     * @return 尺寸
     */
    private int getGridItemSize() {
        final int padding = DensityUtil.dp2px(context, 4 * 2);
        // Cell size is the screen width, minus the padding from DensityUtil.dp2px(context, 8),
        // divided by 4. If that padding were 24 and the width 1080, each cell would be (1080 - 24)
        // / 4 = 264 pixels square. The context must be an Activity, or the cast throws
        // ClassCastException.
        return (DensityUtil.getScreenWidth((Activity) context) - padding) / 4;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_add_picture:
                // The add cell only signals the callback through onReset. No file is added here.
                imageListener.onReset();
                break;
            case R.id.imgBtn_image_delete:
                // Passes the tapped cell's index from the delete button's tag, so the callback
                // decides whether to call removeFile.
                imageListener.onItemClick(v, (Integer) v.getTag());
                break;
            default:
                break;
        }
    }

    /**
     *  添加一个File
     * @param file File
     */
    public void addFile(File file) {
        if (ObjectUtils.isEmptyValue(file)) {
            return;
        }
        files.add(file);
        notifyDataSetChanged();
    }

    /**
     *  覆盖数据
     * @param replaceList data
     */
    public void replaceFiles(List<File> replaceList) {
        // If ObjectUtils.isEmptyValue reports the new list empty, the current files are kept
        // rather than cleared.
        if (ObjectUtils.isEmptyValue(replaceList)) {
            return;
        }
        files.clear();
        files.addAll(replaceList);
        notifyDataSetChanged();
    }

    /**
     *  删除File
     * @param position index
     */
    public void removeFile(int position) {
        // Positions at or past the end are ignored without notifying the grid.
        if (position >= files.size()) {
            return;
        }
        files.remove(position);
        notifyDataSetChanged();
    }
}
