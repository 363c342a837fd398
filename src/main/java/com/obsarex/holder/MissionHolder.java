/*
 * Holds the views of one mission row: logo, title, status, money, end and finish times, deposit,
 * two tag text views and a tag container layout. Each is found once by id in the constructor and
 * kept final.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarex.client.R;

public class MissionHolder {

    public final TextView title ;
    public final TextView status ;
    public final TextView money ;
    public final TextView endTime ;
    public final TextView finishTime;
    public final TextView cashDeposit ;
    public final TextView tagTwo ;
    public final TextView tagOne ;
    public final ImageView logo ;
    /**
     * Tags are held as two fixed text views plus this layout rather than a flow layout, so a row
     * has fields for at most two tags.
     */
    public final LinearLayout tagContainer ;

    public MissionHolder(View view){
        title = (TextView) view.findViewById(R.id.tv_mission_title);
        status = (TextView) view.findViewById(R.id.tv_mission_status);
        money = (TextView) view.findViewById(R.id.tv_mission_money);
        endTime = (TextView) view.findViewById(R.id.tv_mission_endTime);
        finishTime = (TextView) view.findViewById(R.id.tv_mission_finishTime);
        cashDeposit = (TextView) view.findViewById(R.id.tv_mission_cash_deposit);
        // tagOne is looked up before tagTwo here, the reverse of their field order, which has no
        // effect because each is found by its own id.
        tagOne = (TextView) view.findViewById(R.id.tv_mission_tag_one);
        tagTwo = (TextView) view.findViewById(R.id.tv_mission_tag_two);
        logo = (ImageView) view.findViewById(R.id.iv_mission_logo);
        tagContainer = (LinearLayout) view.findViewById(R.id.ll_mission_tag_container);
    }
}
