/*
 * Draws WAVES filled circles around the view centre, each growing from nothing to half the shorter
 * side while its alpha falls to zero, staggered by equal shares of one duration. start stamps the
 * clock and triggers a draw, and onDraw then schedules the next frame itself, so the loop runs
 * until stop clears running.
 */
package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circles that spread from the centre and fade out, one new circle every third of the duration.
 */
public class WaveView extends View {
    private static final int WAVES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In milliseconds; must stay above zero, since onDraw takes a long modulo duration, which
     * throws ArithmeticException at zero.
     */
    private long duration = 2000;
    private long startTime;
    private boolean running;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        running = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // The color's alpha is saved and put back after the loop so each frame fades from the same
        // base instead of compounding.
        int alpha = paint.getAlpha();
        for (int i = 0; i < WAVES; i++) {
            // Integer division sets the offsets: with duration 2000 and elapsed 500 they are 0,
            // 666 and 1333, giving fractions 0.25, 0.583 and 0.917, so alphas of 75, 42 and 8
            // percent of the base.
            float fraction = ((elapsed + i * duration / WAVES) % duration) / (float) duration;
            paint.setAlpha((int) (alpha * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
        paint.setAlpha(alpha);
        postInvalidateOnAnimation();
    }
}
