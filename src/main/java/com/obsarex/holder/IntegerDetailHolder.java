/*
 * Stores the title, description and number text views of one points-detail row, each resolved once
 * by id when the holder is built.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 * 积分详情
 */
public class IntegerDetailHolder {

    public final TextView title;
    public final TextView desc;
    public final TextView num;

    public IntegerDetailHolder(View view) {
        title = (TextView) view.findViewById(R.id.tv_integer_detail_title);
        desc = (TextView) view.findViewById(R.id.tv_integer_detail_desc);
        num = (TextView) view.findViewById(R.id.tv_integer_detail_num);
    }
}
