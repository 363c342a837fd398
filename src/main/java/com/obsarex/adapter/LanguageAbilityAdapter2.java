/*
 * Lists language abilities in a ListView, each row showing the ability name and a delete button.
 * getView reuses recycled rows through a cached LanguageHolder. bindView stores the row's entity
 * on its delete button and points the button at this adapter. onClick then hands that entity to
 * the listener given at construction.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.entity.AbilityEntity;
import com.obsarex.holder.LanguageHolder;
import com.obsarex.listener.OnItemLongClickListener;

import java.util.List;

/**
 *  语言能力
 */
public class LanguageAbilityAdapter2 extends BaseAdapter implements View.OnClickListener {

    private final List<AbilityEntity.DataEntity> abilities;
    /**
     * Receives delete taps through its onItemLongClick method, and must be non-null by the time a
     * delete button is tapped.
     */
    private final OnItemLongClickListener<AbilityEntity.DataEntity> deleteListener;

    public LanguageAbilityAdapter2(List<AbilityEntity.DataEntity> abilities, OnItemLongClickListener<AbilityEntity.DataEntity> deleteListener) {
        this.abilities = abilities;
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        return abilities == null ? 0 : abilities.size();
    }

    @Override
    public Object getItem(int i) {
        return abilities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LanguageHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_language_ability_list, null);
            holder = new LanguageHolder(view);
            view.setTag(holder);
        } else {
            holder = (LanguageHolder) view.getTag();
        }
        bindView(holder, i);
        return view;
    }

    /**
     *  设置视图
     * @param holder 视图holder
     * @param index 索引
     */
    private void bindView(LanguageHolder holder, int index) {
        holder.language.setText(abilities.get(index).getAbilitiesName().getName());
        // The entity itself is the tag, so onClick passes the item directly and needs no index
        // lookup.
        holder.deleteButton.setTag(abilities.get(index));
        holder.deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_language_ability_list_delete:
                // The tap is forwarded to onItemLongClick with the entity read back from the
                // button's tag.
                deleteListener.onItemLongClick(v, (AbilityEntity.DataEntity) v.getTag());
                break;
            default:
                break;
        }
    }
}
