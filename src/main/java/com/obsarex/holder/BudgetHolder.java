/*
 * Keeps the title, time, name and money text views of one income-and-expense row, found once by id
 * in the constructor so they can be filled without further lookups.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 * 收支列表
 */
public class BudgetHolder {

    public final TextView title;
    public final TextView time;
    public final TextView name;
    public final TextView money;

    public BudgetHolder(View view) {
        title = (TextView) view.findViewById(R.id.tv_budget_list_title);
        time = (TextView) view.findViewById(R.id.tv_budget_list_time);
        name = (TextView) view.findViewById(R.id.tv_budget_list_name);
        money = (TextView) view.findViewById(R.id.tv_budget_list_money);
    }
}
