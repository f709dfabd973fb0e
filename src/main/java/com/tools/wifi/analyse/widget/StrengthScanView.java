/*
 * Combines a text readout with a drawn radar. startScan sets scanning, and while the view is
 * attached a self-reposting runnable refreshes the RSSI text every second. At the same time an
 * endless 2 s animator turns a 45-degree wedge. Attaching starts both when scanning is set and
 * detaching stops both, so startScan works whether it is called before or after attach.
 */
package com.tools.wifi.analyse.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.util.list.WifiSupport;

/**
 * Shows the connected Wi-Fi's RSSI and level (0 to 4) over a turning radar sweep. Once started,
 * the signal is read again every second while the view is attached.
 */
public class StrengthScanView extends TextView {
    private static final long REFRESH_MS = 1000;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF sweepRect = new RectF();
    private ValueAnimator sweepAnimator;
    private float sweepAngle;
    private boolean scanning;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            int rssi = WifiSupport.getConnectedWifiInfo(getContext()).getRssi();
            // calculateSignalLevel with 5 levels maps the RSSI to 0 to 4, the string's second
            // argument.
            setText(getContext().getString(R.string.speed_signal_text, rssi,
                    WifiManager.calculateSignalLevel(rssi, 5)));
            // Reposts itself, so a single post keeps the refresh going until removeCallbacks.
            postDelayed(this, REFRESH_MS);
        }
    };

    public StrengthScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        circlePaint.setColor(0x99FFFFFF);
        sweepPaint.setColor(0x44FFFFFF);
    }

    public void startScan() {
        scanning = true;
        // Before attach, only the flag is set, and onAttachedToWindow starts the refresh.
        if (ViewCompat.isAttachedToWindow(this)) {
            startRefresh();
        }
    }

    private void startRefresh() {
        // Removing first keeps repeated starts, or an attach after startScan, from running two
        // refresh chains.
        removeCallbacks(refresh);
        post(refresh);
        // The null check prevents a second sweep; detaching resets the field to null, so the next
        // attach builds a new animator.
        if (sweepAnimator == null) {
            sweepAnimator = ValueAnimator.ofFloat(0, 360);
            sweepAnimator.setDuration(2000);
            sweepAnimator.setInterpolator(new LinearInterpolator());
            sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
            sweepAnimator.addUpdateListener(animation -> {
                sweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            });
            sweepAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scanning) {
            startRefresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(refresh);
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 300×200 view at density 2 has a 4px stroke, radius 96, and rings at 32, 64
        // and 96px.
        float radius = Math.min(cx, cy) - circlePaint.getStrokeWidth();
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, circlePaint);
        }
        if (scanning) {
            sweepRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // useCenter makes a pie wedge from the centre, drawn only while scanning.
            canvas.drawArc(sweepRect, sweepAngle, 45, true, sweepPaint);
        }
        // Called last, so the text is drawn over the rings and the sweep.
        super.onDraw(canvas);
    }
}
