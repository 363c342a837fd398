/*
 * Shows a history of point entries in a ListView. Each row has the entry's type name, its creation
 * time formatted by DateUtils, and the point amount with a sign. The adapter owns its list:
 * replaceItems swaps the contents, appendItems adds to the end and clearItems empties it, and each
 * then notifies the list view. getView reuses recycled rows through a cached IntegerDetailHolder.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.IntegralDetailEntity;
import com.obsarex.holder.IntegerDetailHolder;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailAdapter extends BaseAdapter {
    /**
     * Created empty in the constructor and never reassigned, so the null check in getCount does
     * not fire in practice.
     */
    private final List<IntegralDetailEntity.DataEntity> details;

    public IntegralDetailAdapter() {
        details = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public Object getItem(int i) {
        return details.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IntegerDetailHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_integer_detail_list, null);
            holder = new IntegerDetailHolder(view);
            view.setTag(holder);
        } else {
            holder = (IntegerDetailHolder) view.getTag();
        }

        bindView(holder, i);
        return view;
    }

    /**
     *  设置视图
     * @param holder 视图holder
     * @param position 索引
     */
    private void bindView(IntegerDetailHolder holder, int position) {
        holder.title.setText(details.get(position).getTypeName());
        // The creation date is rendered with DateUtils using the FORMAT_DATE_MINUTE pattern.
        holder.desc.setText(DateUtils.formatDate(details.get(position).getCreateDate(), DateUtils.FORMAT_DATE_MINUTE));
        bindAddOrMinus(details.get(position).getAddOrMinus(), holder, position);
    }

    /**
     *  设置收益or支出
     * @param addOrMinus 收益/支出类型
     * @param holder 视图
     * @param index 索引
     */
    private void bindAddOrMinus(String addOrMinus, IntegerDetailHolder holder, int index) {
        // With no type, the number text stays empty.
        holder.num.setText("");
        if (ObjectUtils.isEmptyValue(addOrMinus)) {
            return;
        }
        // Only "add" and "minus" set a sign, e.g. 30 gives "+30" or "-30". Other values leave the
        // text empty.
        switch (addOrMinus) {
            case "add": // 收益
                holder.num.setText("+"+details.get(index).getIntegral());
                break;
            case "minus": // 支出
                holder.num.setText("-"+details.get(index).getIntegral());
                break;
            default:
                break;
        }
    }

    /**
     *  设置数据集
     *
     * @param integralDetailList List<IntegralDetailEntity.DataEntity>
     */
    public void replaceItems(List<IntegralDetailEntity.DataEntity> integralDetailList) {
        // Only null is ignored here. An empty list clears all rows, since clear runs before the
        // empty addAll.
        if (integralDetailList == null) {
            return;
        }
        details.clear();
        details.addAll(integralDetailList);
        notifyDataSetChanged();
    }

    /**
     *  追加数据集
     * @param integralDetailList 收益列表实体
     */
    public void appendItems(List<IntegralDetailEntity.DataEntity> integralDetailList) {
        if (integralDetailList == null) {
            return;
        }
        // Adds to the end without clearing, as when loading a further page of entries.
        details.addAll(integralDetailList);
        notifyDataSetChanged();
    }

    /**
     *  清空数据
     */
    public void clearItems() {
        // Empties the list and notifies, so the list view shows no rows.
        details.clear();
        notifyDataSetChanged();
    }
}
