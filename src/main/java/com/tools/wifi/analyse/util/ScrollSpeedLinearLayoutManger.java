/*
 * A LinearLayoutManager whose smooth scrolls run at a fixed pace set by scrollSpeed instead of the
 * default scroller speed.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * Milliseconds per pixel before dividing by screen density; a larger value means slower
     * scrolling.
     */
    private float scrollSpeed=18;
    private Context context;
    public ScrollSpeedLinearLayoutManger(Context context){
        super(context);
        this.context=context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {


                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegates to the layout manager so the scroller knows which direction
                        // the target lies in.
                        return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                    }

                    // milliseconds needed to scroll one pixel
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                         // Example: with density 3, 18 / 3 gives 6 ms per pixel, so a 500 pixel
                         // scroll takes about 3000 ms.
                         return   scrollSpeed/displayMetrics.density;
                    }
                };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);

    }
}
