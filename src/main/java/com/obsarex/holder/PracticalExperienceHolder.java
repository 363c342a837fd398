/*
 * Keeps the title, time and delete button of one internship-experience row, each found once by id
 * in the constructor and stored in a final field.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 * 实习经历 列表
 *
 */
public class PracticalExperienceHolder {

    public final TextView title;
    public final TextView time;
    public final Button deleteButton;

    public PracticalExperienceHolder(View view){
        title = (TextView) view.findViewById(R.id.tv_practical_experience_title);
        time = (TextView) view.findViewById(R.id.tv_practical_experience_time);
        deleteButton = (Button) view.findViewById(R.id.btn_practical_experience_list_delete);
    }
}
