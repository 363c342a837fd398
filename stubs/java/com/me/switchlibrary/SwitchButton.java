package com.me.switchlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Stand-in for the SwitchButton of com.me.switchlibrary: an on/off switch. It is a CompoundButton,
 * so a click toggles it and setChecked / isChecked / setOnCheckedChangeListener work as there.
 */
public class SwitchButton extends CompoundButton {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
