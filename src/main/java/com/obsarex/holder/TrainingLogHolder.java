/*
 * Holds the views of one training-experience row: title, number, location, type and time text
 * views and a delete button. The constructor resolves each one by id once and stores it in a final
 * field.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 * 培训经历列表
 */
public class TrainingLogHolder {

    public final TextView title;
    public final TextView num;
    public final TextView location;
    public final TextView type;
    public final TextView time;
    public final Button deleteButton;

    public TrainingLogHolder(View view){
        title = (TextView) view.findViewById(R.id.tv_training_log_title);
        num = (TextView) view.findViewById(R.id.tv_training_log_num);
        location = (TextView) view.findViewById(R.id.tv_training_log_location);
        type = (TextView) view.findViewById(R.id.tv_training_log_type);
        time = (TextView) view.findViewById(R.id.tv_training_log_time);
        deleteButton = (Button) view.findViewById(R.id.btn_training_log_list_delete);
    }
}
