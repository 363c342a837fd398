package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for kofigyan StateProgressBar: a row of numbered states with one current. A plain view
 * that keeps its state names and current state (nothing is drawn).
 * b_2 is the shrunk build's name of its StateNumber enum.
 */
public class StateProgressBar extends View {

    public enum b_2 {
        ONE, TWO, THREE, FOUR
    }

    private String[] stateDescriptionData = new String[0];
    private b_2 currentStateNumber = b_2.ONE;

    public StateProgressBar(Context context) {
        super(context);
    }

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateDescriptionData(String[] stateDescriptionData) {
        this.stateDescriptionData = stateDescriptionData;
        invalidate();
    }

    public String[] getStateDescriptionData() {
        return stateDescriptionData;
    }

    public void setCurrentStateNumber(b_2 currentStateNumber) {
        this.currentStateNumber = currentStateNumber;
        invalidate();
    }

    public b_2 getCurrentStateNumber() {
        return currentStateNumber;
    }
}
