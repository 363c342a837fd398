/*
 * Caches the image view and its delete button from one selected-image item view. Both are looked
 * up once in the constructor, so callers skip repeated findViewById calls.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.obsarex.client.R;

public class ImageSelectedHolder
{
    public final ImageView imageView;
    public final ImageButton deleteButton;

    public ImageSelectedHolder(View root)
    {
        imageView = (ImageView)root.findViewById(R.id.iv_image_selected);
        deleteButton = (ImageButton)root.findViewById(R.id.imgBtn_image_delete);
    }
}
