/*
 * Renders each string of a FlowLayout tag list as a TextView inflated from tag_fulltime, with the
 * bg_button_orange_1 background and white text.
 */
package com.obsarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class TagAdapter extends com.zhy.view.flowlayout.TagAdapter<String> {

    public TagAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View a(FlowLayout parent, int position, String text) {
        // Inflating against the parent with attachToRoot false applies the layout params from the
        // XML while leaving the view unattached for the caller to add.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_fulltime,
                parent, false);
        tv.setBackgroundResource(R.drawable.bg_button_orange_1);
        // Opaque white in ARGB form.
        tv.setTextColor(0xffffffff);
        tv.setText(text);
        return tv;
    }
}
