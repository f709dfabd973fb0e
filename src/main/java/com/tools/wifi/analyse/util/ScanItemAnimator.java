/*
 * Adds a slide from the right to each row that the default animator fades in. Running slides are
 * kept in one static list shared by every instance. prepare() must create that list before any row
 * is added, and release() empties it.
 */
package com.tools.wifi.analyse.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the security scan list: a new row fades in (the default add) and slides in
 * from the right. The slides are kept in a list that prepare() opens and release() ends and drops,
 * so no running slide holds a row of a closed screen.
 */
public class ScanItemAnimator extends DefaultItemAnimator {
    private static List<Animator> runningSlides;

    public static void prepare() {
        runningSlides = new ArrayList<>();
    }

    /**
     * Ends every running slide, leaving its row in place, and drops the list.
     */
    public static void release() {
        if (runningSlides == null) {
            return;
        }
        // Iterates over a copy because end() fires onAnimationEnd, which removes the slide from
        // runningSlides while the loop runs.
        for (Animator slide : new ArrayList<>(runningSlides)) {
            slide.end();
        }
        runningSlides = null;
    }

    @Override
    public void onAddStarting(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        // Starts one view width to the right and ends at 0, so a row 300px wide begins 300px away
        // from its place.
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationX", view.getWidth(), 0f);
        // Uses the add duration, so the slide and the default fade run for the same time.
        slide.setDuration(getAddDuration());
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ended and cancelled slides leave the list here; the null check covers slides
                // that end after release() has dropped the list.
                if (runningSlides != null) {
                    runningSlides.remove(animation);
                }
            }
        });
        runningSlides.add(slide);
        slide.start();
    }
}
