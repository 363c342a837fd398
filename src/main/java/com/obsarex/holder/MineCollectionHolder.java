/*
 * Holds the views of one saved-position row: name, time, company, a combined
 * location-and-education line, salary, a checkbox and a cancel button. The constructor finds each
 * one by id once and stores it in a final field for the binding code.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 * 我的收藏
 */

public class MineCollectionHolder {

    public final TextView name ;
    public final TextView time ;
    public final TextView company ;
    /**
     * Location and education share this single text view, so both values go into one string set by
     * the caller.
     */
    public final TextView locationAndEducation ;
    public final TextView salary ;
    public final CheckBox checkBox ;
    public final Button cancelButton ;

    public MineCollectionHolder(View view){
       name = (TextView) view.findViewById(R.id.tv_mine_collection_name);
       time = (TextView) view.findViewById(R.id.tv_mine_collection_time);
       company = (TextView) view.findViewById(R.id.tv_mine_collection_company);
       locationAndEducation = (TextView) view.findViewById(R.id.tv_mine_collection_location_and_education);
       salary = (TextView) view.findViewById(R.id.tv_mine_collection_salary);
       checkBox = (CheckBox) view.findViewById(R.id.cb_mine_collection_collection);
       cancelButton = (Button) view.findViewById(R.id.btn_mine_collection_list_cancel);
    }
}
