/*
 * Shows one SkillsEntity name per row from the item_title_list layout. The inner TitleHolder keeps
 * the row's single TextView, stored in the recycled view's tag.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarex.client.R;
import com.obsarex.entity.SkillsEntity;

import java.util.List;

/**
 * 徽章Adapter
 */
public class TitleListAdapter extends BaseAdapter {

    private final List<SkillsEntity> skills;

    public TitleListAdapter(List<SkillsEntity> skills) {
        this.skills = skills;
    }

    @Override
    public int getCount() {
        return skills == null ? 0 : skills.size();
    }

    @Override
    public Object getItem(int position) {
        return skills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleHolder titleHolder;
        // A row is inflated and given a new TitleHolder only when no view is offered for reuse.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_title_list, null);
            titleHolder = new TitleHolder(convertView);
            convertView.setTag(titleHolder);
        } else {
            titleHolder = (TitleHolder) convertView.getTag();
        }
        bindView(titleHolder, position);
        return convertView;
    }

    private void bindView(TitleHolder holder, int position) {
        holder.nameText.setText(skills.get(position).getName());
    }

    /**
     * Holds the one name view, looked up once per inflated row and reused through the row's tag.
     */
    public class TitleHolder {
        /**
         * 徽章名称
         */
        public final TextView nameText;

        public TitleHolder (View view) {
            // The lookup assumes item_title_list has a TextView with id tv_title_name; the cast
            // fails otherwise.
            nameText = (TextView) view.findViewById(R.id.tv_title_name);
        }
    }
}
