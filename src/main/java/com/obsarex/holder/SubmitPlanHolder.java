/*
 * RecyclerView holder for one submitted-plan row that caches the timeline marker, the date and
 * plan texts, and the edit and delete buttons. SubmitPlanAdapter2 builds it with the view type the
 * adapter receives.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vipul.hp_hp.timelineview.TimelineView;
import com.obsarex.client.R;

public class SubmitPlanHolder extends RecyclerView.ViewHolder
{
    public final TimelineView timeline;
    public final TextView time;
    public final TextView planExecution;
    public final Button editButton;
    public final Button deleteButton;

    public SubmitPlanHolder(View root, int type)
    {
        super(root);

        timeline = (TimelineView)root.findViewById(R.id.tlv_submit_plan_marker);
        // The type is handed to the timeline once, at construction, so the holder keeps it for its
        // whole life even when it is rebound to another position.
        timeline.a(type);

        time = (TextView)root.findViewById(R.id.tv_submit_plan_time);
        planExecution = (TextView)root.findViewById(R.id.tv_submit_plan_plan_execution);
        editButton = (Button)root.findViewById(R.id.btn_submit_plan_edit);
        deleteButton = (Button)root.findViewById(R.id.btn_submit_plan_delete);
    }
}
