/*
 * Wraps the single city-name text view of a city list row, resolved once by id.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.TextView;

import com.obsarex.client.R;

public class CityHolder {

    public final TextView cityName ;

    public CityHolder(View view){
        cityName = (TextView)view.findViewById(R.id.tv_city_name);
    }

}
