/*
 * Draws a faint full ring and a quarter-circle arc. The arc's position follows an endless 1.5 s
 * linear animator from 0 to 360 degrees, and direction multiplies the angle. The animator is built
 * once in the constructor and runs only after start(). Detaching cancels it, and nothing here
 * restarts it on a later attach.
 */
package com.tools.wifi.analyse.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring with an arc that turns round it; reverse() turns it the other way.
 */
public class RoteCirclePressgressbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float angle;
    private int direction = 1;

    public RoteCirclePressgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.WHITE);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void start() {
        animator.start();
    }

    public void reverse() {
        // Takes effect on the next frame: with angle 90, the arc spans 0 to 90 degrees (3 to 6
        // o'clock), and after reverse() it spans -180 to -90 (9 to 12 o'clock).
        direction = -direction;
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the stroke inside the view.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // One paint draws both: alpha 80 for the track, then back to 255 for the arc.
        paint.setAlpha(80);
        canvas.drawOval(bounds, paint);
        paint.setAlpha(255);
        // The -90 puts angle 0 at 12 o'clock, because canvas angles start at 3 o'clock and run
        // clockwise; the arc is 90 degrees long.
        canvas.drawArc(bounds, direction * angle - 90, 90, false, paint);
    }
}
