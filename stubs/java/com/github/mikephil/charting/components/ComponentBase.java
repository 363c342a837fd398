package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's ComponentBase (legend, description, axes): keeps whether it shows
 * and its text size. Short names kept from the shrunk build: g(enabled) = setEnabled,
 * l(size) = setTextSize.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private float textSize = 10f;

    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void l(float size) {
        textSize = size;
    }
}
