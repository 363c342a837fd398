/*
 * Caches the name text and delete button of one skill list item, looked up once against the given
 * root.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarex.client.R;

public class SkillListHolder
{
    public final TextView name;

    public final Button deleteButton;

    public SkillListHolder(View root)
    {
        name = (TextView)root.findViewById(R.id.tv_skill_list_name);

        deleteButton = (Button)root.findViewById(R.id.btn_skill_list_delete);
    }
}
