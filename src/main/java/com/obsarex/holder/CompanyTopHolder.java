/*
 * RecyclerView holder for the top header of the company detail page. The constructor hands the row
 * to the base class, then resolves the avatar, name, description, type, scale, url, address and
 * location area by id. It exposes each one as a final field for the adapter to fill.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarex.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 企业详情页top
 */

public class CompanyTopHolder extends RecyclerView.ViewHolder{

    public final CircleImageView avatar ;
    public final TextView title ;
    public final TextView description ;
    public final TextView type ;
    public final TextView scale ;
    public final TextView url ;
    public final TextView address ;
    /**
     * Wraps the location row as a whole, apart from the address text view inside the header.
     */
    public final RelativeLayout locationLayout ;

    public CompanyTopHolder(View view){
        // The base constructor keeps the row as itemView, which RecyclerView uses to lay out and
        // recycle the item.
        super(view);
        avatar = (CircleImageView) view.findViewById(R.id.civ_company_top_img);
        title = (TextView) view.findViewById(R.id.tv_company_top_title);
        description = (TextView) view.findViewById(R.id.tv_company_top_company_description);
        type  = (TextView) view.findViewById(R.id.tv_company_top_company_type);
        scale = (TextView) view.findViewById(R.id.tv_company_top_company_scale);
        url = (TextView) view.findViewById(R.id.tv_company_top_url);
        address = (TextView) view.findViewById(R.id.tv_company_top_address);
        locationLayout = (RelativeLayout) view.findViewById(R.id.rl_company_top_location);
    }
}
