/*
 * Lists ability DataEntity rows, each showing a skill name and mastery value on one line with a
 * delete button. Rows are recycled through a SkillListHolder kept in the view's tag. The delete
 * button carries the row's entity as its tag, and onClick hands it to the callback's
 * onItemLongClick method on a plain click.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.AbilityEntity.DataEntity;
import com.obsarex.holder.SkillListHolder;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * 技能Adapter
 */
public class SkillListAdapter extends BaseAdapter implements View.OnClickListener {

    private final List<DataEntity> abilities;
    private final OnItemLongClickListener<DataEntity> deleteCallback;

    public SkillListAdapter(List<DataEntity> abilities, OnItemLongClickListener<DataEntity> callback) {
        this.abilities = abilities;
        this.deleteCallback = callback;
    }

    @Override
    public int getCount() {
        return abilities == null ? 0 : abilities.size();
    }

    @Override
    public Object getItem(int position) {
        return abilities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkillListHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_skill_list, null);
            holder = new SkillListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SkillListHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(SkillListHolder holder, int position) {
        // Name and mastery value are joined by two tab characters, and a missing part becomes
        // empty. For example, a name only yields "Name\t\t", and a degree only yields "\t\tValue".
        holder.name.setText(
                new StringBuilder().append(ObjectUtils.isEmptyValue(abilities.get(position).getAbilitiesName())
                        ? "" : abilities.get(position).getAbilitiesName().getName())
                        .append("\t\t")
                        .append(ObjectUtils.isEmptyValue(abilities.get(position).getMasterDegree())
                        ? "" : abilities.get(position).getMasterDegree().getValue())
                        .toString()
        );
        // Re-tagged on each bind so that a recycled row deletes the entity it now shows, not an
        // earlier one.
        holder.deleteButton.setTag(abilities.get(position));
        holder.deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id check limits forwarding to the delete button; the cast matches the DataEntity tag
        // set in bindView.
        if (v.getId() == R.id.btn_skill_list_delete) {
            deleteCallback.onItemLongClick(v, (DataEntity) v.getTag());
        }
    }
}
