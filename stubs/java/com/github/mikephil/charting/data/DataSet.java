package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's DataSet: a labelled list of entries with their colours. The list
 * given is kept, not copied. Short names kept from the shrunk build: a(colors) = setColors,
 * f(color) = addColor, o() = resetColors, R() = clear (removes the entries),
 * b(enabled) = setDrawValues, c(enabled) = setHighlightEnabled.
 */
public abstract class DataSet<E extends Entry> {

    private final List<E> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private boolean highlightEnabled = true;

    public DataSet(List<E> values, String label) {
        this.values = values == null ? new ArrayList<E>() : values;
        this.label = label;
    }

    public List<E> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void a(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public void f(int color) {
        colors.add(color);
    }

    public void o() {
        colors.clear();
    }

    public void R() {
        values.clear();
    }

    public void b(boolean enabled) {
        drawValues = enabled;
    }

    public void c(boolean enabled) {
        highlightEnabled = enabled;
    }
}
