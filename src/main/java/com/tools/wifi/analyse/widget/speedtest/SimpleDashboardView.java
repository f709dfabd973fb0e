/*
 * Paints a fixed arc, then a pointer from the centre whose angle follows fraction. start runs a
 * 1.5 second animator that moves fraction from 0 to 1 and back forever, redrawing on each update,
 * and stop cancels it and returns the pointer to the arc's start. Canvas angles run clockwise from
 * three o'clock, so the arc goes from 150 through 270, straight up, to 390, which is 30.
 */
package com.tools.wifi.analyse.widget.speedtest;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dial of 240 degrees whose pointer sweeps back and forth while the test runs.
 */
public class SimpleDashboardView extends View {
    private static final float START_ANGLE = 150;
    private static final float SWEEP_ANGLE = 240;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private ValueAnimator animator;
    /** Share of the dial the pointer stands at, 0 to 1. */
    private float fraction;

    public SimpleDashboardView(Context context) {
        this(context, null);
    }

    public SimpleDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setColor(0x99FFFFFF);
        pointerPaint.setStrokeWidth(4 * density);
        pointerPaint.setColor(Color.WHITE);
    }

    public void start() {
        // Stopping first means a repeated start never leaves two animators writing fraction.
        stop();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraction = 0;
        invalidate();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the full stroke width keeps the stroke, which is centred on the path,
        // inside the view with half a stroke to spare.
        float inset = arcPaint.getStrokeWidth();
        float radius = Math.min(getWidth(), getHeight()) / 2f - inset;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        // Example: at density 2 in a 300 by 200 view the stroke is 16, the radius 84 and the
        // pointer 52; fraction 0.5 gives 270 degrees, cos 0 and sin -1, so the pointer points
        // straight up.
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * fraction);
        float length = radius - inset * 2;
        canvas.drawLine(cx, cy, cx + (float) (length * Math.cos(angle)),
                cy + (float) (length * Math.sin(angle)), pointerPaint);
    }
}
