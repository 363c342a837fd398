/*
 * Lists training records, one item_training_log_list row per record. A row shows the title,
 * address, type and category, time span, head count and a delete button. Delete clicks come back
 * to the adapter, which reads the record from the button's tag and passes it to the listener given
 * at construction. clearItems empties the caller's list in place and refreshes, so the caller and
 * the adapter see the same list.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.TrainLogEntity;
import com.obsarex.holder.TrainingLogHolder;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * 培训记录适配器
 */
public class TrainingLogAdapter extends BaseAdapter implements View.OnClickListener {

    private final List<TrainLogEntity.DataEntity> items;

    private final OnItemLongClickListener<TrainLogEntity.DataEntity> listener;

    public TrainingLogAdapter(List<TrainLogEntity.DataEntity> items,
                              OnItemLongClickListener<TrainLogEntity.DataEntity> listener) {
        this.items = items;
        this.listener = listener;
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
        TrainingLogHolder holder;

        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_training_log_list, null);
            holder = new TrainingLogHolder(view);
            view.setTag(holder);
        } else {
            holder = (TrainingLogHolder) view.getTag();
        }

        bindTrainingLog(holder, i);
        return view;
    }

    /**
     * 绑定培训列表
     *
     * @param holder 持有者
     * @param index  索引
     */
    private void bindTrainingLog(TrainingLogHolder holder, int index) {
        holder.title.setText(items.get(index).getName());
        holder.location.setText(items.get(index).getAddress());
        // Type and category are joined by " | ", and a missing part becomes empty. A record with
        // only a type named A shows "A | ".
        holder.type.setText((ObjectUtils.isEmptyValue(items.get(index).getType_obj()) ? ""
                        : items.get(index).getType_obj().getName())
                        + " | " + (ObjectUtils.isEmptyValue(items.get(index).getCultivate_classify()) ? ""
                        : items.get(index).getCultivate_classify().getName()));
        // Start and end are shown as stored, joined by "-", with no date formatting.
        holder.time.setText(items.get(index).getStart_at() + "-" + items.get(index).getEnd_at());
        holder.num.setText(YFHRApplication.getAppContext().getString(R.string.text_training_num, items.get(index).getNumber()));
        // The button carries its record, so the click handler needs no position lookup.
        holder.deleteButton.setTag(items.get(index));
        holder.deleteButton.setOnClickListener(this);
    }

    /**
     * 清空列表中的数据
     */
    public void clearItems() {
        // This is the list passed in, so clearing it empties the caller's list too. A null list
        // just refreshes to zero rows.
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_training_log_list_delete: {
                // Hands the record to the listener as a long-click; the cast relies on
                // bindTrainingLog having tagged the button.
                listener.onItemLongClick(view, (TrainLogEntity.DataEntity) view.getTag());
                break;
            }
        }
    }
}
