/*
 * Keeps the time, content and delete button of one education-experience row. Each is found once by
 * id, so list code can fill the text and reach the button without searching the row again.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 * 教育经历列表
 *
 */
public class EducationHolder{

    public final TextView time;
    public final TextView content;
    public final Button deleteButton;

    public EducationHolder(View view) {
        time = (TextView) view.findViewById(R.id.tv_education_experience_list_time);
        content = (TextView) view.findViewById(R.id.tv_education_experience_content);
        deleteButton = (Button) view.findViewById(R.id.btn_education_experience_list_delete);
    }
}
