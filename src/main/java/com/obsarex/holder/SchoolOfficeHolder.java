/*
 * Caches the time, title and delete button of one school-office list item, found once in the
 * constructor. As a plain holder it keeps no reference to root.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarex.client.R;

public class SchoolOfficeHolder
{
    public final TextView time;
    public final TextView title;

    public final Button deleteButton;

    public SchoolOfficeHolder(View root)
    {
        time = (TextView)root.findViewById(R.id.tv_school_office_time);
        title = (TextView)root.findViewById(R.id.tv_school_office_title);

        deleteButton = (Button)root.findViewById(R.id.btn_school_office_list_delete);
    }
}
