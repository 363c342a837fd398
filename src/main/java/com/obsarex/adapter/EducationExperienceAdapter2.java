/*
 * Lists education entries; each row shows a year-month date range, a line joining school,
 * specialty and education level, and a delete button. getView recycles rows through an
 * EducationHolder in the view tag and bindItem refills them. The adapter itself is the click
 * listener for every delete button. The entry reaches the click through the button's tag, and
 * onClick passes it with the view to the listener given at construction.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.EducationExperienceEntity;
import com.obsarex.holder.EducationHolder;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * 教育经历适配器
 */
public class EducationExperienceAdapter2 extends BaseAdapter implements View.OnClickListener {
    /**
     * 实体本身数据
     */
    private final List<EducationExperienceEntity.DataEntity> items;
    /**
     * Receives delete-button clicks from onClick together with the tapped entry; it must be
     * non-null once a delete button can be clicked.
     */
    private final OnItemLongClickListener<EducationExperienceEntity.DataEntity> deleteListener;

    /**
     * 构造方法
     *
     * @param items                  教育经历数据
     * @param deleteListener         监听器
     */
    public EducationExperienceAdapter2(List<EducationExperienceEntity.DataEntity> items,
                                       OnItemLongClickListener<EducationExperienceEntity.DataEntity> deleteListener) {
        // The list is stored as given, and null means zero rows through getCount.
        this.items = items;
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EducationHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_education_experience_list, null);
            holder = new EducationHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EducationHolder) convertView.getTag();
        }
        bindItem(holder, position);
        return convertView;
    }

    private void bindItem(EducationHolder holder, int position) {
        // Start and end times are each parsed and reformatted with the year-month pattern, then
        // joined with a tab-padded tilde.
        holder.time.setText(DateUtils.formatDate(DateUtils.parseDate(items.get(position).getStartTime(),
                DateUtils.FORMAT_YEAR_MONTH), DateUtils.FORMAT_YEAR_MONTH) + "\t~\t" + DateUtils.formatDate(
                        DateUtils.parseDate(items.get(position).getEndTime(),
                                DateUtils.FORMAT_YEAR_MONTH), DateUtils.FORMAT_YEAR_MONTH)
        );
        // Empty school, specialty or education background become empty strings, so the separators
        // still appear, e.g. a row with only a school shows the school followed by four tabs.
        holder.content.setText(
                new StringBuilder()
                        .append(ObjectUtils.isEmptyValue(items.get(position).getSchoolName()) ? ""
                                : items.get(position).getSchoolName())
                        .append("\t\t")
                        .append(ObjectUtils.isEmptyValue(items.get(position).getSpecialty()) ? ""
                                : items.get(position).getSpecialty())
                        .append("\t\t")
                        .append(ObjectUtils.isEmptyValue(items.get(position).getEducationBackground()) ? ""
                                : items.get(position).getEducationBackground().getName())
                        .toString()
        );
        // The button is re-tagged on every bind, so a recycled button reports the entry now shown
        // and not the one it was created for.
        holder.deleteButton.setTag(items.get(position));
        holder.deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the delete button's id dispatches and any other view is ignored; the cast relies on
        // bindItem having stored a DataEntity in the tag.
        switch (v.getId()) {
            case R.id.btn_education_experience_list_delete:
                deleteListener.onItemLongClick(v, (EducationExperienceEntity.DataEntity) v.getTag());
                break;
            default:
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are removed.
        return position;
    }
}
