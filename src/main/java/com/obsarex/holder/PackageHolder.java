/*
 * Keeps the name, valid time, price and checkbox of one package row, found once by id. The fields
 * are not final, so other code may reassign them after construction.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obsarex.client.R;

public class PackageHolder{

    public TextView name;
    public TextView validTime;
    public TextView price;
    public CheckBox checkBox;

    public PackageHolder(View view){
        name = (TextView) view.findViewById(R.id.tv_package_name);
        validTime = (TextView) view.findViewById(R.id.tv_package_name_vaid_time);
        price = (TextView) view.findViewById(R.id.tv_package_name_price);
        checkBox = (CheckBox) view.findViewById(R.id.cbox_package_check);
    }
}
