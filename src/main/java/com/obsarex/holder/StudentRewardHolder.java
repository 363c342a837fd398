/*
 * Caches the title, time and delete button of one student-reward list item, found once in the
 * constructor. As a plain holder it keeps no reference to root.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarex.client.R;

public class StudentRewardHolder
{
    public final TextView title;

    public final TextView time;

    public final Button deleteButton;

    public StudentRewardHolder(View root)
    {
        title = (TextView)root.findViewById(R.id.tv_student_reward_title);

        time = (TextView)root.findViewById(R.id.tv_student_reward_time);

        deleteButton = (Button)root.findViewById(R.id.btn_student_reward_list_delete);
    }
}
