package com.obsarex.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager for lists nested in a scrolling page (company info, resume sections): the
 * list never scrolls itself, so the page scrolls as one and the list shows all its rows.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * For the list it will be set on; takes that list's context.
     */
    public CustomLinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        this(recyclerView.getContext(), orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
