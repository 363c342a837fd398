/*
 * Lists training experiences, one item_train_experience_list row per entry with the name, a
 * start-to-end date range and a delete button. Each bind tags the delete button with its entry and
 * routes its clicks to this adapter. The adapter passes the view and entry on to the
 * OnItemLongClickListener given at construction. That listener is fixed for the adapter's lifetime
 * and may be null, in which case delete clicks are dropped.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.TrainExperienceEntity;
import com.obsarex.holder.TrainExperienceHolder;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.util.DateUtils;

import java.util.List;

public class TrainExperienceAdapter extends BaseAdapter implements View.OnClickListener {

    private final List<TrainExperienceEntity.DataEntity> items;

    private final OnItemLongClickListener<TrainExperienceEntity.DataEntity> listener;

    public TrainExperienceAdapter(List<TrainExperienceEntity.DataEntity> items,
                              OnItemLongClickListener<TrainExperienceEntity.DataEntity> listener) {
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
        TrainExperienceHolder holder;

        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_train_experience_list, null);
            holder = new TrainExperienceHolder(view);
            view.setTag(holder);
        } else {
            holder = (TrainExperienceHolder) view.getTag();
        }

        bindTrainExperience(holder, i);
        return view;
    }

    private void bindTrainExperience(TrainExperienceHolder holder, int index) {
        holder.name.setText(items.get(index).getTrainingName());
        // Both dates are parsed and reformatted with FORMAT_DATE, then joined by " 到 ". A start
        // and an end in that pattern show as "start 到 end".
        holder.time.setText(DateUtils.formatDate(DateUtils.parseDate(items.get(index).getStartTime(),
                DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE) +
                " 到 " + DateUtils.formatDate(DateUtils.parseDate(
                items.get(index).getEndTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
        // Tagging the entry on every bind keeps a recycled button pointing at the row it now
        // shows.
        holder.deleteButton.setTag(items.get(index));
        holder.deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_train_experience_list_delete: {
                if (listener != null) {
                    // The delete tap is reported through the long-click callback; the cast holds
                    // because bindTrainExperience is what sets this tag.
                    listener.onItemLongClick(view, (TrainExperienceEntity.DataEntity) view.getTag());
                }
                break;
            }
        }
    }
}
