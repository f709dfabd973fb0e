/*
 * Draws a two-phase boost animation centred in the view. While state is STATE_SCANNING, onDraw
 * runs drawScanning, which rotates a translucent sweep ring and drops rain bitmaps over a
 * circle-and-rocket image, and a background thread posts the redraws. start() runs a slide that
 * switches state to STATE_BOOSTED partway through, after which drawDone paints concentric circles
 * and an ok icon. When the slide ends, startPulse animates the middle and outer radii with no end,
 * and then the finish listener is called. All radii are design units on a 720-wide scale, turned
 * into pixels from the current width on every draw.
 */
package com.tools.wifi.analyse.widget.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Boost view: a rotating scan over a rocket with falling rain, then a done icon with pulsing rings.
 */
public class BoostingView extends View {

    private Context context;

    private Bitmap bgCircleBitmap;

    private Bitmap rainBitmap;

    private Bitmap rocketBitmap;

    private Bitmap okIcon;

    /**
     * Radius of the coloured disc behind the ok icon, in the same 720-wide design units as the
     * radii below; width 1080 gives 150*1080/720 = 225 px.
     */
    private int iconRadius = 150;

    private int innerRadius = 186; // min pulse radius

    private int middleRadius = 224; // pulse circle radius

    private int outerRadius = 270; // max pulse radius

    /**
     * Pixel radii are recomputed from the design radii and width on every draw. drawDone reuses
     * innerPixelRadius for the icon disc, so its value after a draw depends on which phase drew
     * last.
     */
    private int innerPixelRadius;

    private int middlePixelRadius;

    private int outerPixelRadius;

    // canvas angle
    private float angle = 100;

    private float progress = 0;

    /**
     * Set in onLayout and read by both draw methods and by startSlide, so calling start() before
     * layout animates with a width of 0.
     */
    private int width;

    private int height;

    /**
     * Added to both measured sides in onMeasure; it goes negative during the slide to shrink the
     * view and comes back to 0.
     */
    private int slideOffset = 0;

    /**
     * Raw pixel shift that moves the rocket bitmap up; it is not scaled by dpUnit or width.
     */
    private int rocketOffsetY = -30;

    private Paint paint;

    private Paint strokePaint;

    private Paint ringPaint;

    /**
     * Top-left positions of the rain bitmaps relative to the centre, moved down 25 px on each
     * scanning frame.
     */
    private List<Point> drops;

    /**
     * Counts every drop created; its parity picks which half of the circle a new drop starts in.
     */
    private int dropCount = 0;

    /**
     * Created by startPulse and cancelled in onDetachedFromWindow.
     */
    private ValueAnimator middleRadiusAnimator;

    private ValueAnimator outerRadiusAnimator;

    /**
     * Called once when the slide animation ends, after the pulse has started; may be null.
     */
    private OnFinishListener finishListener;

    /**
     * With null positions the SweepGradient spreads these 14 colours evenly, colour i at i/13 of
     * the turn. Alpha therefore fades from 110 to 5 over about the first 194 degrees, and the rest
     * of the ring is transparent, which forms the scan tail.
     */
    private int[] gradientColors = new int[]{
            Color.argb(110, 255, 255, 255),
            Color.argb(100, 255, 255, 255),
            Color.argb(80, 255, 255, 255),
            Color.argb(60, 255, 255, 255),
            Color.argb(40, 255, 255, 255),
            Color.argb(20, 255, 255, 255),
            Color.argb(10, 255, 255, 255),
            Color.argb(5, 255, 255, 255),
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            Color.TRANSPARENT};

    private Random random;

    private int spUnit;

    private int dpUnit;

    /**
     * state machine
     */
    private volatile int state = 0;

    /**
     * Only two states. The slide animator changes SCANNING to BOOSTED on the UI thread while
     * redrawThread reads the field, which is why state is volatile.
     */
    private static final int STATE_SCANNING = 0;

    private static final int STATE_BOOSTED = 1;

    public BoostingView(Context context) {
        super(context);
        init(context);
    }

    public BoostingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BoostingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BoostingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Builds the paints and decodes the four bitmaps once per view, so onDraw only reuses them;
     * every constructor calls this.
     */
    private void init(Context context) {
        this.context = context;

        dpUnit = DisplayUtil.dpToPx(context, 1.f);
        spUnit = DisplayUtil.spToPx(context, 1.f);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(getResources().getColor(android.R.color.white));
        paint.setStrokeWidth(DisplayUtil.dpToPx(context, 5));
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(12);
        strokePaint.setColor(Color.WHITE);

        bgCircleBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.bg_blue_circle);
        rocketBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.boost_rocket);
        rainBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_rain);
        okIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_ok);

        drops = new ArrayList<>();
        random = new Random();
    }

    /**
     * Ignores the spec mode and forces an exact size on each axis of spec size minus padding plus
     * slideOffset. For example, 720 px specs with no padding and slideOffset -360 measure 360 x
     * 360.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureWidth + slideOffset, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight + slideOffset, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Caches the laid-out size for the draw code; during the slide it changes on every frame as
     * the view shrinks and grows.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    /**
     * Dispatches on state; any other value draws nothing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        switch (state) {
            case STATE_SCANNING: {
                drawScanning(canvas);
                break;
            }
            case STATE_BOOSTED: {
                drawDone(canvas);
                break;
            }
        }
    }

    /**
     * Runs about every 10 ms through redrawThread's postInvalidate while scanning. Each call
     * advances both the scan angle and the rain, so the animation speed follows the redraw rate.
     */
    private void drawScanning(Canvas canvas) {
        // All later coordinates are relative to the view centre.
        canvas.translate(width / 2, height / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#20FFFFFF"));

        // Design units to pixels: width 1080 gives outer 270*1080/720 = 405, middle 336 and inner
        // 279.
        outerPixelRadius = width * outerRadius / 720;

        middlePixelRadius = width * middleRadius / 720;
        paint.setColor(Color.parseColor("#20FFFFFF"));


        innerPixelRadius = width * innerRadius / 720;
        paint.setColor(getResources().getColor(R.color.transparent));

        // The rotation is kept between save and restore so that the layer drawn next is not
        // rotated.
        canvas.save();
        canvas.rotate(-angle);

        // The angle steps 30 degrees per frame, e.g. 100, 130, ..., 340, 370, then falls back to
        // 10 on the following frame; the canvas rotates by minus the angle.
        if (angle >= 360f) {
            angle -= 360f;
        } else {
            angle += 30f;
        }


        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DisplayUtil.dpToPx(context, 2));
        // White sweep line from the centre to the outer radius; it turns with the ring.
        canvas.drawLine(0, 0, outerPixelRadius, 0, paint);
        // The stroke is as wide as outer minus inner and the arc is centred on the middle radius,
        // so with the design values 224 ± 42 the ring covers about 182 to 266 units.
        ringPaint.setStrokeWidth(outerPixelRadius - innerPixelRadius);
        // The gradient is rebuilt on every frame; it starts on the canvas x-axis, which the
        // rotation turns together with the line.
        SweepGradient sweepGradient = new SweepGradient(
                0, 0, gradientColors, null);
        ringPaint.setShader(sweepGradient);
        canvas.drawArc(new RectF(-middlePixelRadius, -middlePixelRadius, middlePixelRadius, middlePixelRadius), 0, 360, false, ringPaint);
        canvas.restore();

        int saveFlags = Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG;
        // Offscreen layer, so that the SRC_IN mode below keeps rain only where the circle and
        // rocket bitmaps already have coverage in this layer.
        int layerSaveCount = canvas.saveLayer(-width, -height, width, height, paint, saveFlags);
        paint.setColor(Color.parseColor("#FFE6E6E6"));

        Rect circleDst = new Rect(-outerPixelRadius, -outerPixelRadius, outerPixelRadius, outerPixelRadius);
        canvas.drawBitmap(bgCircleBitmap, null, circleDst, paint);

        // The rocket is drawn at its own bitmap size, centred and shifted by rocketOffsetY.
        Rect rocketDst = new Rect(-(rocketBitmap.getWidth() / 2), -(rocketBitmap.getHeight() / 2) + rocketOffsetY,
                rocketBitmap.getWidth() / 2, rocketBitmap.getHeight() / 2 + rocketOffsetY);
        canvas.drawBitmap(rocketBitmap, null, rocketDst, paint);

        // From here on, rain pixels show only where the layer already has alpha, which keeps the
        // drops inside the circle image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int rainOffsetX = outerPixelRadius;
        random.nextInt(120);
        // keep up to five rain drops falling inside the circle
        while (drops != null && drops.size() <= 4) {
            dropCount++;
            // For outer pixel radius R, the start y lies in [-R-60, -R+60), just above the top of
            // the circle.
            int rainOffsetY = -outerPixelRadius + random.nextInt(120) - 60;
            // Odd counts get x in [0, R) and even counts get x in [-R, 0), so new drops alternate
            // between the right and left halves.
            switch (dropCount % 2) {
                case 0: {
                    drops.add(new Point(random.nextInt(outerPixelRadius) - outerPixelRadius, rainOffsetY));
                    break;
                }
                case 1: {
                    drops.add(new Point(random.nextInt(outerPixelRadius), rainOffsetY));
                    break;
                }
                default: {
                    drops.add(new Point(random.nextInt(outerPixelRadius * 2) - outerPixelRadius, rainOffsetY));
                    break;
                }
            }
        }
        // A drop past the bottom (y > R) is removed and i is stepped back so the next element is
        // not skipped; the others fall 25 px and are drawn with their top-left at (x, y). With R =
        // 405, a drop starting at -405 is drawn on 33 frames.
        for (int i = 0; i < drops.size(); i++) {
            if (drops.get(i).y > outerPixelRadius) {
                drops.remove(i);
                i -= 1;
            } else {
                drops.get(i).y += 25;
                canvas.drawBitmap(rainBitmap, drops.get(i).x, drops.get(i).y, paint);
            }
        }
        // The xfermode is reset before restoring because paint is shared with drawDone and with
        // the next frame.
        paint.setXfermode(null);
        canvas.restoreToCount(layerSaveCount);
    }

    /**
     * Paints, from largest to smallest, translucent circles at the outer and middle radii, a white
     * disc at the inner radius, and a main_end_color disc at iconRadius with the ok icon. During
     * the pulse only middleRadius and outerRadius change, so only the two outer circles move.
     */
    private void drawDone(Canvas canvas) {
        canvas.translate(width / 2, height / 2);

        paint.setColor(Color.parseColor("#20FFFFFF"));
        outerPixelRadius = width * outerRadius / 720;
        canvas.drawCircle(0, 0, outerPixelRadius, paint);

        middlePixelRadius = width * middleRadius / 720;
        paint.setColor(Color.parseColor("#20FFFFFF"));
        canvas.drawCircle(0, 0, middlePixelRadius, paint);


        innerPixelRadius = width * innerRadius / 720;
        paint.setColor(context.getResources().getColor(R.color.white));
        canvas.drawCircle(0, 0, innerPixelRadius, paint);


        // innerPixelRadius is reused for the icon disc: width 720 gives 150 px, and the icon fills
        // a centred square of side 150, half the disc's diameter.
        innerPixelRadius = width * iconRadius / 720;
        paint.setColor(context.getResources().getColor(R.color.main_end_color));
        canvas.drawCircle(0, 0, innerPixelRadius, paint);
        Rect iconDst = new Rect(-innerPixelRadius / 2, -innerPixelRadius / 2, innerPixelRadius/2, innerPixelRadius / 2);
        canvas.drawBitmap(okIcon, null, iconDst, paint);
    }

    /**
     * Animates slideOffset 0 → -width → 0 over 2 s, and every step calls requestLayout so
     * onMeasure shrinks the view and then grows it back. The anticipate-overshoot curve briefly
     * pushes the value positive at both ends. The switch threshold is fixed from the width at
     * start, e.g. -360 for width 720, so the done image appears before the smallest size is
     * reached.
     */
    private void startSlide() {
        final int doneSwitchOffset = -width / 2;
        ValueAnimator slideAnimator = ValueAnimator.ofInt(0, -width, 0);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int margin = (int) animation.getAnimatedValue();
                slideOffset = margin;
                // Once set, state stays BOOSTED; this also ends the loop in redrawThread.
                if (slideOffset <= doneSwitchOffset) {
                    state = STATE_BOOSTED;
                    invalidate();
                }
                requestLayout();
            }
        });
        // When the slide ends, the pulse starts first and the listener is told afterwards.
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startPulse();
                if (null != finishListener) {
                    finishListener.onFinished();
                }
            }
        });
        slideAnimator.setDuration(2000);
        slideAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        slideAnimator.start();
    }

    /**
     * A single Thread instance, so startEntrance can start it only once; a second start throws
     * IllegalThreadStateException.
     */
    private Thread redrawThread = new Thread() {
        @Override
        public void run() {
            // Posts a redraw about every 10 ms. The loop ends once the state leaves
            // STATE_SCANNING, which the slide causes, or when the view is detached.
            while (state == STATE_SCANNING) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt from onDetachedFromWindow arrives during sleep and ends the
                    // loop here.
                    return;
                }
                // postInvalidate is used because this runs off the UI thread.
                postInvalidate();
            }
        }
    };

    /**
     * Starts the scanning redraws and scales the view from 0 through 1.1 down to 1 on both axes
     * over 1.3 s. The keyframes are spread evenly over the duration, and the FastOutSlowIn curve
     * is applied to both child animators.
     */
    public void startEntrance() {
        redrawThread.start();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 0, 0.2f, 0.5f, 0.8f, 1.1f, 1);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0, 0.2f, 0.5f, 0.8f, 1.1f, 1);
        postInvalidate();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.setDuration(1300);
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }

    /**
     * Begins the slide that ends scanning; the done phase, the pulse and the finish callback all
     * follow from it.
     */
    public void start() {
        startSlide();
    }

    public void startPulse() {
        // Values are design units. middleRadius swings between 224 and 186 and outerRadius between
        // 270 and 201, each leg 1600 ms, reversing until the view is detached. Cancelling resets
        // both to their defaults.
        middleRadiusAnimator = ValueAnimator.ofInt(224, 186);
        middleRadiusAnimator.setDuration(1600);
        middleRadiusAnimator.setRepeatCount(ValueAnimator.INFINITE);
        middleRadiusAnimator.setRepeatMode(ValueAnimator.REVERSE);
        middleRadiusAnimator.start();
        // Each new value replaces the design radius that drawDone reads on the next draw; with
        // width 720 the middle ring moves between 224 and 186 px.
        middleRadiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                middleRadius = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        middleRadiusAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                middleRadius = 224;
                postInvalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The outer radius never drops below 201, so it stays outside the white disc at 186.
        outerRadiusAnimator = ValueAnimator.ofInt(270, 201);
        outerRadiusAnimator.setDuration(1600);
        outerRadiusAnimator.setRepeatCount(ValueAnimator.INFINITE);
        outerRadiusAnimator.setRepeatMode(ValueAnimator.REVERSE);
        outerRadiusAnimator.start();
        outerRadiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outerRadius = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        outerRadiusAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                outerRadius = 270;
                postInvalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Stops both background drivers. The interrupt ends redrawThread if it is still looping, and
     * cancelling the animators triggers their reset listeners. Both animators are created together
     * in startPulse, so checking one of them covers both.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        redrawThread.interrupt();
        if (middleRadiusAnimator != null) {
            middleRadiusAnimator.cancel();
            outerRadiusAnimator.cancel();
        }
    }

    public OnFinishListener getListener() {
        return finishListener;
    }

    public void setListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Single callback, fired after the slide finishes.
     */
    public interface OnFinishListener {
        void onFinished();
    }

}
