/*
 * Plain holder, not a RecyclerView.ViewHolder, that caches the title, time and num TextViews of
 * one recommendation-detail row from the given item view.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;

public class RecommendDetailHolder {
    public TextView title;
    public TextView time;
    public TextView num;

    public RecommendDetailHolder(View item) {
        title = (TextView) item.findViewById(R.id.tv_recommend_detail_title);
        time = (TextView) item.findViewById(R.id.tv_recommend_detail_time);
        num = (TextView) item.findViewById(R.id.tv_recommend_detail_num);
    }
}
