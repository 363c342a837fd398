/*
 * Holds the company, type and location text views and the cancel button of one followed-company
 * row, each resolved once by id in the constructor and kept in a final field.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 * 我的关注
 */

public class MineAttentionHolder{

    public final TextView company ;
    public final TextView type ;
    public final TextView location ;
    public final Button cancelButton ;

    public MineAttentionHolder(View view){
        company = (TextView) view.findViewById(R.id.tv_mine_attention_company);
        type = (TextView) view.findViewById(R.id.tv_mine_attention_type);
        location = (TextView) view.findViewById(R.id.tv_mine_attention_location);
        cancelButton = (Button) view.findViewById(R.id.btn_mine_attention_list_cancel);
    }
}
