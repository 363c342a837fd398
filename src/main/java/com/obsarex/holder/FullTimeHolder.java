/*
 * Holds the views of one full-time position row: a round company avatar, a verification-status
 * image, a tag flow layout for welfare tags, and text views for title, company, salary,
 * experience, education, hours, address and scale. Each view is found once by id in the
 * constructor and kept in a final field.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarex.client.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 全职岗位
 */

public class FullTimeHolder {

    public final CircleImageView avatar ;
    public final ImageView authenticationStatus ;
    public final TextView title ;
    public final TextView company ;
    public final TextView salary;
    public final TextView experience;
    public final TextView education;
    public final TextView workTime ;
    public final TextView workAddress ;
    public final TextView scale ;
    /**
     * A flow layout that wraps welfare tags onto new lines as needed, instead of a single line of
     * text.
     */
    public final TagFlowLayout welfareLayout ;

    public FullTimeHolder(View view){
        avatar = (CircleImageView) view.findViewById(R.id.civ_fullTime_img);
        authenticationStatus = (ImageView) view.findViewById(R.id.iv_fullTime_authentication_status);
        title = (TextView) view.findViewById(R.id.tv_fullTime_title);
        company = (TextView) view.findViewById(R.id.tv_fullTime_company);
        salary = (TextView) view.findViewById(R.id.tv_fullTime_salary);
        experience = (TextView) view.findViewById(R.id.tv_fullTime_experience);
        education = (TextView) view.findViewById(R.id.tv_fullTime_education);
        workTime = (TextView) view.findViewById(R.id.tv_fullTime_work_time);
        workAddress = (TextView) view.findViewById(R.id.tv_fullTime_work_address);
        scale = (TextView) view.findViewById(R.id.tv_fullTime_scale);
        welfareLayout = (TagFlowLayout) view.findViewById(R.id.tagFl_fullTime_welfare);
    }

}
