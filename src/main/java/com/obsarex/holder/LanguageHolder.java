/*
 * Keeps the language text and delete button of one language-skill row, both found by id once when
 * the holder is created.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarex.client.R;

/**
 * 语言能力
 */
public class LanguageHolder{

    public final TextView language ;
    public final Button deleteButton ;

    public LanguageHolder(View view){
        language = (TextView) view.findViewById(R.id.tv_language_ability_list_language);
        deleteButton = (Button) view.findViewById(R.id.btn_language_ability_list_delete);
    }
}
