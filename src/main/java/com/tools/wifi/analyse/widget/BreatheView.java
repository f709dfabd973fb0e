/*
 * Draws one filled circle whose radius and alpha follow two animators. A breathing loop, built on
 * attach, runs one sine-shaped breath per run. Once waitStop is set and a run ends, a one-shot
 * spread follows. The breath and spread fields carry animator values to onDraw, and a non-negative
 * spread switches the drawing from breathing to spreading.
 */
package com.tools.wifi.analyse.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A green halo that breathes (swells and shrinks) around the header circle while it is on screen.
 * After setWaitStop(true) the current breath is completed, then StopListener.onStopped is called,
 * the halo spreads out once and fades, and StopListener.onFinished is called.
 */
public class BreatheView extends View {

    public interface StopListener {
        void onStopped();

        void onFinished();
    }

    private static final long BREATHE_DURATION = 1500;
    private static final long FINISH_DURATION = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator breatheAnimator;
    private ValueAnimator finishAnimator;
    /** 0 at rest, 1 at the fullest breath. */
    private float breath;
    /** 0 to 1 while the halo spreads out after stopping, -1 before. */
    private float spread = -1;
    private boolean waitStop;
    private StopListener stopListener;

    public BreatheView(Context context) {
        this(context, null);
    }

    public BreatheView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreatheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Opaque green; onDraw sets the alpha on every frame.
        paint.setColor(0xFF2ECC71);
    }

    /**
     * True stops the breathing at the end of the current breath.
     */
    public void setWaitStop(boolean waitStop) {
        // Read only when a breath ends, so the halo can take up to one BREATHE_DURATION of 1.5 s
        // to react.
        this.waitStop = waitStop;
    }

    public void setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator on every attach, since detaching strips and cancels the previous one.
        breatheAnimator = ValueAnimator.ofFloat(0f, 1f);
        breatheAnimator.setDuration(BREATHE_DURATION);
        breatheAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // One breath per run: 0 -> 1 -> 0, so each run starts and ends at rest.
                breath = (float) Math.sin(Math.PI * animation.getAnimatedFraction());
                invalidate();
            }
        });
        breatheAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Breathes again until waitStop is set.
                if (waitStop) {
                    stopBreathing();
                } else {
                    // Restarted from the end listener instead of using a repeat count, so waitStop
                    // is checked between breaths.
                    animation.start();
                }
            }
        });
        breatheAnimator.start();
    }

    private void stopBreathing() {
        // Back to rest; onDraw keeps drawing from breath until the first spread update makes
        // spread non-negative.
        breath = 0;
        if (stopListener != null) {
            // onStopped comes before the spread begins, and onFinished comes after its 800 ms.
            stopListener.onStopped();
        }
        finishAnimator = ValueAnimator.ofFloat(0f, 1f);
        finishAnimator.setDuration(FINISH_DURATION);
        finishAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spread = animation.getAnimatedFraction();
                invalidate();
            }
        });
        finishAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onFinished();
                }
            }
        });
        finishAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners go first, so a screen that is closing gets no stop or finish call.
        if (breatheAnimator != null) {
            breatheAnimator.removeAllListeners();
            // cancel fires onAnimationEnd; with the listeners gone, it neither restarts the breath
            // nor starts the spread.
            breatheAnimator.cancel();
        }
        if (finishAnimator != null) {
            finishAnimator.removeAllListeners();
            finishAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius runs from 70% to 100% of half the shorter side: a 200px view gives 70px at
        // rest and 100px at the fullest breath.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float minRadius = maxRadius * 0.7f;
        float level = spread < 0 ? breath : spread;
        // Breathing fades as the halo swells; the final spread fades out completely.
        int alpha = spread < 0 ? (int) (160 - 100 * breath) : (int) (160 * (1 - spread));
        paint.setAlpha(alpha);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, minRadius + (maxRadius - minRadius) * level, paint);
    }
}
