/*
 * RecyclerView holder for the positions section of the company detail page. A checkbox shows or
 * hides the block that holds the position list and its more button.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.obsarex.client.R;

/**
 * 企业详情页
 */
public class CompanyPositionHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener{

    public final CheckBox numOfPosition ;
    public final RecyclerView positionList ;
    public final Button moreButton;
    public final RelativeLayout positionListLayout ;

    public CompanyPositionHolder(View view){
        super(view);
        numOfPosition = (CheckBox) view.findViewById(R.id.cb_company_bottom_num_of_position);
        positionList = (RecyclerView) view.findViewById(R.id.rlv_company_bottom_position_list);
        moreButton = (Button) view.findViewById(R.id.btn_company_bottom_position_more);
        positionListLayout = (RelativeLayout) view.findViewById(R.id.rl_company_bottom_position_list);

        // Registering before setChecked(true) means a box that starts unchecked reports the change
        // here, so the list starts visible.
        numOfPosition.setOnCheckedChangeListener(this);
        numOfPosition.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      if (isChecked){
            positionListLayout.setVisibility(View.VISIBLE);
      }else{
          // GONE rather than INVISIBLE, so the hidden list frees its height on the page.
          positionListLayout.setVisibility(View.GONE);
      }
    }
}
