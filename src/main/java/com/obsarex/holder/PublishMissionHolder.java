/*
 * RecyclerView row holder that looks up the title and money TextViews of a published-mission item
 * once, so binding code can set text without repeated findViewById calls.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;

public class PublishMissionHolder extends RecyclerView.ViewHolder {
    public final TextView       title;
    public final TextView       money;

    public PublishMissionHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_publish_mission_title);
        money = (TextView) itemView.findViewById(R.id.tv_publish_mission_money);
    }
}
