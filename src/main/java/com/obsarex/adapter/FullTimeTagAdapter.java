/*
 * Turns a list of strings into tag views for a flow layout, inflating one text view per item;
 * setTagBackground changes the background of only the last tag view created.
 */
package com.obsarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FullTimeTagAdapter extends TagAdapter<String> {

    /**
     * Overwritten by each getView call, so it refers to the most recently inflated tag.
     */
    private TextView tagView;
    public FullTimeTagAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String fullTime) {
        tagView = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tag_fulltime, parent, false);
        tagView.setText(fullTime);
        return tagView;
    }

    public void setTagBackground(int resId){
        if (tagView != null) {
            tagView.setBackgroundResource(resId);
        }
    }
}
