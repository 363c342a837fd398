/*
 * Caches the name, time and delete button of one training-experience list item, found once in the
 * constructor. As a plain holder it keeps no reference to root.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarex.client.R;

public class TrainExperienceHolder
{
    public final TextView name;

    public final TextView time;

    public final Button deleteButton;

    public TrainExperienceHolder(View root)
    {
        name = (TextView)root.findViewById(R.id.tv_train_experience_list_name);

        time = (TextView)root.findViewById(R.id.tv_train_experience_list_time);

        deleteButton = (Button)root.findViewById(R.id.btn_train_experience_list_delete);
    }
}
