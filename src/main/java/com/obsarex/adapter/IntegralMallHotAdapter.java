/*
 * Feeds point-earning entries to the b_2 base class from the marquee library, which this adapter
 * extends. It supplies the row layout through a() and fills each row through a(View, int,
 * EarnIntegralEntity). replaceItems refills the list given to the constructor and then notifies.
 */
package com.obsarex.adapter;

import android.view.View;
import android.widget.TextView;

import com.oushangfeng.marqueelayout.b_2;
import com.obsarex.client.R;
import com.obsarex.entity.EarnIntegralEntity;

import java.util.List;

public class IntegralMallHotAdapter extends b_2<EarnIntegralEntity> {

    private List<EarnIntegralEntity> items;

    public IntegralMallHotAdapter(List<EarnIntegralEntity> items) {
        super(items);
        this.items = items;
    }

    /**
     * Looks up the title and number views inside the row each time it is called, then sets the
     * entry's name and its points with a leading plus.
     */
    @Override
    protected void a(View view, int i, EarnIntegralEntity earnIntegralEntity) {
        TextView titleView = (TextView) view.findViewById(R.id.tv_integer_mall_hot_title);
        TextView numView = (TextView) view.findViewById(R.id.tv_integer_mall_hot_num);
        titleView.setText(earnIntegralEntity.getName());
        // The integral value is turned into text and prefixed with "+", so 20 shows as "+20".
        numView.setText("+".concat(String.valueOf(earnIntegralEntity.getIntegral())));
    }

    /**
     *  替换数据集
     * @param replaceItems 新数据
     */
    public void replaceItems(List<EarnIntegralEntity> replaceItems) {
        // Clears and refills the same list object that was given to the constructor, rather than
        // replacing it, and then notifies.
        items.clear();
        items.addAll(replaceItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the row layout whose title and number view ids the row-filling method looks up.
     */
    @Override
    protected int a() {
        return R.layout.integral_mall_hot_item_list;
    }
}
