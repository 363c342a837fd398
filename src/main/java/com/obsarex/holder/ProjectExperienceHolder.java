/*
 * Keeps the name, time and delete button of one project-experience row, each found once by id in
 * the constructor and kept in a final field.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 *
 * 项目经验
 */

public class ProjectExperienceHolder {
    public final TextView name;
    public final TextView time;
    public final Button deleteButton;


    public ProjectExperienceHolder(View view){
        name = (TextView) view.findViewById(R.id.tv_project_experience_list_name);
        time = (TextView) view.findViewById(R.id.tv_project_experience_list_time);
        deleteButton = (Button) view.findViewById(R.id.btn_project_experience_list_delete);
    }

}
