/*
 * Keeps the name, time and delete button of one work-experience row, each resolved once by id when
 * the holder is created.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 * 工作经验列表
 *
 */
public class WorkExperienceHolder{

    public final TextView name;
    public final TextView time;
    public final Button deleteButton;

    public WorkExperienceHolder(View view) {
        name = (TextView) view.findViewById(R.id.tv_work_experience_list_name);
        time = (TextView) view.findViewById(R.id.tv_work_experience_list_time);
        deleteButton = (Button) view.findViewById(R.id.btn_work_experience_list_delete);
    }
}
