/*
 * Holds the views of one résumé delivery-status row: a status image, title, address, time, company
 * and invite details, plus a four-step progress track made of dot images and step labels. Each
 * view is resolved once by id in the constructor and kept in a final field. Binding code then only
 * has to set contents and visibility.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 * 简历投递情况
 */

public class DeliveryHolder {

    public final ImageView situationImage ;
    /**
     * The four dots and the four step labels are stored as separate named fields, so each stage is
     * reached through its own field rather than by an index.
     */
    public final ImageView dotOne ;
    public final ImageView dotTwo ;
    public final ImageView dotThree ;
    public final ImageView dotFour ;


    public final TextView title ;
    public final TextView address ;
    public final TextView time ;
    public final TextView company ;
    public final TextView resumes ;
    public final TextView inviteTime ;
    public final TextView waitStatus ;
    public final TextView rejected ;
    public final TextView stepOne ;
    public final TextView stepTwo ;
    public final TextView stepThree ;
    public final TextView stepFour ;

    public DeliveryHolder(View view){
       situationImage = (ImageView) view.findViewById(R.id.iv_delivery_situation_img);
       dotOne = (ImageView) view.findViewById(R.id.iv_dot_circle_one);
       dotTwo = (ImageView) view.findViewById(R.id.iv_dot_circle_two);
       dotThree = (ImageView) view.findViewById(R.id.iv_dot_circle_three);
       dotFour = (ImageView) view.findViewById(R.id.iv_dot_circle_four);

       title = (TextView) view.findViewById(R.id.tv_delivery_situation_title);
       address = (TextView) view.findViewById(R.id.tv_delivery_situation_address);
       time = (TextView) view.findViewById(R.id.tv_delivery_situation_time);
       company = (TextView) view.findViewById(R.id.tv_delivery_situation_company);
       resumes = (TextView) view.findViewById(R.id.tv_delivery_situation_resumes);
       inviteTime = (TextView) view.findViewById(R.id.tv_delivery_situation_invite_time);
       // The waiting and rejected states have separate text views, each found by its own id, so
       // each can be shown or hidden on its own.
       waitStatus = (TextView) view.findViewById(R.id.tv_delivery_situation_wait);
       rejected = (TextView) view.findViewById(R.id.tv_delivery_situation_rejected);
       stepOne = (TextView) view.findViewById(R.id.tv_dot_circle_step_one);
       stepTwo = (TextView) view.findViewById(R.id.tv_dot_circle_step_two);
       stepThree = (TextView) view.findViewById(R.id.tv_dot_circle_step_three);
       stepFour = (TextView) view.findViewById(R.id.tv_dot_circle_step_four);
    }
}
