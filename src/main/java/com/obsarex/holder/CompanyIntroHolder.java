/*
 * RecyclerView holder for the introduction block of the company detail page. A checkbox switches
 * the introduction text between a three-line preview and its full length by changing the maximum
 * line count, and setExpanded shows the whole item or collapses it to nothing.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarex.client.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 企业详情页
 */
public class CompanyIntroHolder extends RecyclerView.ViewHolder
        implements CompoundButton.OnCheckedChangeListener{

    public final TextView introduce ;
    public final LinearLayout introduceLayout ;
    public final CheckBox moreCheckBox ;
    public final TagFlowLayout tagLayout ;

    public CompanyIntroHolder(View view){
        super(view);
        introduce = (TextView) view.findViewById(R.id.tv_company_middle_introduce);
        introduceLayout = (LinearLayout) view.findViewById(R.id.ll_company_middle_introduce);
        moreCheckBox = (CheckBox) view.findViewById(R.id.cb_company_middle_more);
        tagLayout = (TagFlowLayout) view.findViewById(R.id.tFl_company_middle_tag);

        // The listener is attached before the box is checked, so if the layout starts it
        // unchecked, this call fires onCheckedChanged and the introduction opens expanded; if it
        // already starts checked, no callback runs and the layout's line limit stays.
        moreCheckBox.setOnCheckedChangeListener(this);
        moreCheckBox.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        expandIntroduce(isChecked);
    }

    private void expandIntroduce(boolean isExpand){
        if(isExpand){//展开介绍
            // A line cap this high lets the text show all of its lines in practice.
            introduce.setMaxLines(10000);
        }else{//收起介绍
            introduce.setMaxLines(3);
        }
    }

    /**
     * 设置伸缩
     *
     * @param isExpanded 是否显示该项
     */
    public void setExpanded(boolean isExpanded) {
        // Fresh params replace whatever the item had, so margins or sizes from the layout XML are
        // not kept after this call.
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (isExpanded) {
            mParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            // Collapsed case: GONE plus a 0 by 0 size keeps the item from taking any space in the
            // list.
            itemView.setVisibility(View.GONE);
            mParam.height = 0;
            mParam.width = 0;
        }
        itemView.setLayoutParams(mParam);
    }
}
