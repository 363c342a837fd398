/*
 * Lists service packages for selection, one item_package_list row per package with a name, a price
 * line, a validity label and a checkbox. bindPackage builds the text from the package fields, and
 * getLimitLabel picks the validity wording from the package type. The selection is one position
 * held in the adapter, not in the entries. setSelectedPosition stores it and refreshes the list,
 * and each bind ticks only the row whose index matches.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.WorkerPackageEntity;
import com.obsarex.holder.PackageHolder;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class PackageAdapter extends BaseAdapter {

    private List<WorkerPackageEntity.DataEntity> items;

    /**
     * -1 means nothing is selected, since no row index can equal it.
     */
    private int selectedPosition = -1;

    public PackageAdapter(List<WorkerPackageEntity.DataEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PackageHolder holder;

        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_package_list, null);
            holder = new PackageHolder(view);
            view.setTag(holder);
        } else {
            holder = (PackageHolder) view.getTag();
        }

        bindPackage(holder, i);
        return view;
    }

    /**
     * 绑定工酬服务套餐列表
     *
     * @param holder 持有者
     * @param index  索引
     */
    private void bindPackage(PackageHolder holder, int index) {
        // isLimitNumber drives two choices. In the price line, 2 shows the no-limit text and any
        // other value shows the count built from getNumber. In the validity label it picks the
        // wording in getLimitLabel.
        int isLimitNumber = items.get(index).getIsLimitNumber();
        String actualMoney = items.get(index).getActualMoney();
        String title = items.get(index).getTitle();
        // An empty use period becomes an empty string, which makes getLimitLabel fall back to its
        // one-year literal for type 2.
        String useExpireTime = ObjectUtils.isEmptyValue(items.get(index).getUseExpireTime()) ? ""
                : String.valueOf(items.get(index).getUseExpireTime());
        if (!ObjectUtils.isEmptyValue(items.get(index).getExpireTime())) {
            DateUtils.formatDate(DateUtils.parseDate(
                    items.get(index).getExpireTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE);
        }
        if (!ObjectUtils.isEmptyValue(items.get(index).getEffectiveTime())) {
            DateUtils.formatDate(DateUtils.parseDate(
                    items.get(index).getEffectiveTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE);
        }
        int number = items.get(index).getNumber();
        holder.name.setText(title);
        // The price resource takes two arguments, the actual money and a count text. For example,
        // type 1 with number 5 formats the count resource with 5 and passes that result as the
        // second argument.
        holder.price.setText(YFHRApplication.getAppContext().getString(R.string.text_register_enterprise_price, actualMoney,
                isLimitNumber == 2 ? YFHRApplication.getAppContext().getString(R.string.text_register_enterprise_no_limit)
                        : YFHRApplication.getAppContext().getString(R.string.text_register_enterprise_count, number)));
        holder.validTime.setText(getLimitLabel(isLimitNumber, useExpireTime));
        // Both branches are needed because rows are recycled; without the else, a reused checkbox
        // would keep the tick of the row it last showed.
        if (selectedPosition == index) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
    }

    /**
     * Description: 获取限制标签
     *
     * @param isLimitNumber 套餐类型 1:不限期 2:限期
     * @param useExpireTime 使用期限
     * @return java.lang.String
     */
    private String getLimitLabel(int isLimitNumber, String useExpireTime) {
        // Types other than 1 and 2 fall through the switch and get an empty label.
        String label = "";
        switch (isLimitNumber) {
            case 1:
                label = YFHRApplication.getAppContext().getString(R.string.text_register_enterprise_no_date_limit);
                break;
            case 2:
                // With no use period the literal 1年 is shown; otherwise the period fills the year
                // resource, so "3" is formatted into it as 3.
                label = ObjectUtils.isEmptyValue(useExpireTime) ? "1年" :
                        YFHRApplication.getAppContext().getString(R.string.text_register_enterprise_count_year, useExpireTime);
                break;
        }
        return label;
    }

    /**
     * Pass -1 to clear the selection; the refresh rebinds the visible rows so the old tick is
     * removed.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
