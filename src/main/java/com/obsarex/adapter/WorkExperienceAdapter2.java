/*
 * Lists work experiences, one item_work_experience_list row per entry. A row shows the company and
 * position, a start-to-end date range and a delete button. Each bind tags the delete button with
 * its entry and makes this adapter its click listener. A click passes the view and entry to the
 * OnItemLongClickListener given at construction, or is dropped when that listener is null.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.WorkExperienceEntity;
import com.obsarex.holder.WorkExperienceHolder;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class WorkExperienceAdapter2 extends BaseAdapter implements View.OnClickListener {

    private final List<WorkExperienceEntity.DataEntity> items;

    private final OnItemLongClickListener<WorkExperienceEntity.DataEntity> listener;

    public WorkExperienceAdapter2(List<WorkExperienceEntity.DataEntity> items,
                                OnItemLongClickListener<WorkExperienceEntity.DataEntity> listener) {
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
        WorkExperienceHolder holder;

        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_work_experience_list, null);
            holder = new WorkExperienceHolder(view);
            view.setTag(holder);
        } else {
            holder = (WorkExperienceHolder) view.getTag();
        }

        bindWorkExperience(holder, i);
        return view;
    }

    /**
     * 绑定工作经历
     *
     * @param holder 持有者
     * @param index  索引
     */
    private void bindWorkExperience(WorkExperienceHolder holder, int index) {
        // Company and position are separated by two tabs; when the position is missing, the
        // company is followed by the tabs alone.
        holder.name.setText(items.get(index).getCompanyName() + "\t\t"
                + (ObjectUtils.isEmptyValue(items.get(index).getPositionsObj()) ? ""
                        : items.get(index).getPositionsObj().getName()));
        // Both dates are parsed and reformatted with FORMAT_DATE and joined by " 到 ", giving
        // "start 到 end".
        holder.time.setText(DateUtils.formatDate(DateUtils.parseDate(items.get(index).getStartTime(),
                DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE) +
                " 到 " + DateUtils.formatDate(DateUtils.parseDate(
                items.get(index).getEndTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
        // The tag is reset on every bind, so a recycled button reports the entry it now shows, not
        // an earlier one.
        holder.deleteButton.setTag(items.get(index));
        holder.deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_work_experience_list_delete: {
                if (listener != null) {
                    // The delete tap goes out through the long-click callback; the cast holds
                    // because only bindWorkExperience tags this button.
                    listener.onItemLongClick(view, (WorkExperienceEntity.DataEntity) view.getTag());
                }
                break;
            }
        }
    }
}
