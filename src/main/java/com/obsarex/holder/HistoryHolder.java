/*
 * Keeps the views of one browsing-history row, namely title, nature, time, a tag flow layout and
 * an image. They are found once by id in the constructor, so the list can fill them without
 * searching the row again.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarex.client.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 岗位浏览历史
 */
public class HistoryHolder {

    public final TextView title ;
    public final TextView nature ;
    public final TextView historyTime;
    public final TagFlowLayout tagLayout ;
    public final ImageView image ;

    public HistoryHolder(View view){
        title = (TextView) view.findViewById(R.id.tv_history_title);
        nature = (TextView) view.findViewById(R.id.tv_history_nature);
        historyTime = (TextView) view.findViewById(R.id.tv_history_historyTime);
        tagLayout = (TagFlowLayout) view.findViewById(R.id.tfl_history_tag);
        image = (ImageView) view.findViewById(R.id.iv_history_img);
    }
}
