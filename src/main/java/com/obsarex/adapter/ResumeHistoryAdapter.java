/*
 * Shows a history of records, each tied to an enterprise, one item_history_list row per record. A
 * row shows the enterprise name, its industry, a time, the logo and welfare tags. The adapter owns
 * its list, which starts empty, and only setItems replaces the contents. The rows therefore
 * reflect the last non-empty list passed in.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.ViewResumeEntity;
import com.obsarex.holder.HistoryHolder;
import com.obsarex.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class ResumeHistoryAdapter extends BaseAdapter {

    /**
     * Owned here and never reassigned, so its contents change only through setItems.
     */
    private final List<ViewResumeEntity.DataEntity> items = new ArrayList<>();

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
        HistoryHolder holder;

        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_history_list, null);
            holder = new HistoryHolder(view);
            view.setTag(holder);
        } else {
            holder = (HistoryHolder) view.getTag();
        }

        bindResumeHistory(holder, i);
        return view;
    }

    /**
     * Each record needs an enterprise with an industry, since both are dereferenced with no check.
     */
    private void bindResumeHistory(HistoryHolder holder, int index) {
        holder.title.setText(items.get(index).getEnterprise().getName());
        holder.nature.setText(items.get(index).getEnterprise().getIndustry().getName());
        holder.historyTime.setText(YFHRApplication.getAppContext().getString(
                R.string.text_history_see_resume, items.get(index).getCreated_at()));
        com.bumptech.glide.Glide.with(YFHRApplication.getAppContext())
                .load(items.get(index).getEnterprise().getLogo_img())
                .dontAnimate()
                .placeholder(R.drawable.ic_img_empty)
                .centerCrop().into(holder.image);

        // Welfare names are copied into a plain string list, and a null list gives no tags. A new
        // tag adapter is built on each bind, so a recycled row shows only this record's tags.
        List<ViewResumeEntity.DataEntity.EnterpriseEntity.WorkfaresEntity> workfares = items.get(index).getEnterprise().getWorkfares();
        List<String> workfareNames = new ArrayList<>();
        if (workfares != null) {
            for (int i = 0; i < workfares.size(); i++) {
                workfareNames.add(workfares.get(i).getName());
            }
        }
        FullTimeTagAdapter tagAdapter = new FullTimeTagAdapter(workfareNames);
        holder.tagLayout.setAdapter(tagAdapter);
    }

    public void setItems(List<ViewResumeEntity.DataEntity> items) {
        // A null or empty list is ignored: the previous rows stay and no refresh happens. A
        // non-empty list is copied in, so later changes to the caller's list do not reach the
        // adapter.
        if (ObjectUtils.isEmptyValue(items)) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
