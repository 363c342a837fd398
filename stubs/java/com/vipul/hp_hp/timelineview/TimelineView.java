package com.vipul.hp_hp.timelineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for vipul TimelineView: the marker and line beside a timeline row. A plain view that
 * keeps its line type (nothing is drawn). Short name kept from the shrunk build:
 * a(viewType) = initLine (the row's line type: begin, middle, end or only one).
 */
public class TimelineView extends View {

    private int lineType;

    public TimelineView(Context context) {
        super(context);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(int viewType) {
        lineType = viewType;
        invalidate();
    }

    public int getLineType() {
        return lineType;
    }
}
