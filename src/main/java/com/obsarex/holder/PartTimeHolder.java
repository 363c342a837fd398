/*
 * Holds the views of one part-time job row: a type image and text views for title, time, browse
 * and salary. Each is resolved once by id in the constructor and kept in a final field.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 * 兼职
 */

public class PartTimeHolder {

    public final ImageView type ;
    public final TextView title ;
    public final TextView time ;
    public final TextView browse ;
    public final TextView salary;

    public PartTimeHolder(View view){
        type = (ImageView) view.findViewById(R.id.iv_partTime_item_type);
        title = (TextView) view.findViewById(R.id.tv_partTime_item_title);
        time = (TextView) view.findViewById(R.id.tv_partTime_item_time);
        browse = (TextView) view.findViewById(R.id.tv_partTime_item_browse);
        salary = (TextView) view.findViewById(R.id.tv_partTime_item_salary);
    }
}
