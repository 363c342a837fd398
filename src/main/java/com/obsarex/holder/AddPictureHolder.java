/*
 * Looks up the add-picture ImageButton in an inflated view once, so callers can reach it without
 * calling findViewById again.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.ImageButton;

import com.obsarex.client.R;

public class AddPictureHolder
{
    public final ImageButton addPictureButton;

    public AddPictureHolder(View root)
    {
        addPictureButton = (ImageButton)root.findViewById(R.id.imgBtn_add_picture);
    }
}
