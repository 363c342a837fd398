/*
 * Plain holder that caches the views of one recommendation-list row: TextViews for time, name,
 * payMoney and rechargeMoney, plus the avatar and authStatus images, all looked up once from the
 * item view.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarex.client.R;

public class RecommendListHolder {
    /**
     * Fields are final and assigned only in the constructor, so each holder is tied to one row
     * view; an id missing from the layout leaves its field null.
     */
    public final TextView time;
    public final TextView name;
    public final TextView payMoney;
    public final TextView rechargeMoney;
    public final ImageView avatar;
    public final ImageView authStatus;

    public RecommendListHolder(View item) {
        time = (TextView) item.findViewById(R.id.tv_recommend_list_time);
        name = (TextView) item.findViewById(R.id.tv_recommend_list_name);
        payMoney = (TextView) item.findViewById(R.id.tv_recommend_list_pay_money);
        rechargeMoney = (TextView) item.findViewById(R.id.tv_recommend_list_recharge_money);
        avatar = (ImageView) item.findViewById(R.id.civ_recommend_list_img);
        authStatus = (ImageView) item.findViewById(R.id.iv_recommend_list_authentication_status);
    }
}
