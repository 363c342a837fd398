/*
 * RecyclerView holder for one position entry on the company detail page. It keeps the entry's
 * title, salary and publisher text views, found once in the constructor; super(view) stores the
 * row as itemView.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 * 企业详情页
 */

public class CompanySubHolder extends RecyclerView.ViewHolder {

    public final TextView title ;
    public final TextView salary ;
    public final TextView publisher ;

    public CompanySubHolder(View view){
        super(view);
        title = (TextView) view.findViewById(R.id.tv_company_sub_title);
        salary = (TextView) view.findViewById(R.id.tv_company_sub_salary);
        publisher = (TextView) view.findViewById(R.id.tv_company_sub_publisher);
    }
}
