/*
 * Draws a spinner by hand: while animating is true, each onDraw paints a 270° arc at the current
 * angle, moves the angle on by 10° and asks for the next frame, so it turns until the flag is
 * cleared. start sets the flag and forces the first draw. The arc is bounded by viewWidth and
 * viewHeight, and the constructor hands this view to a RotateLoadingLayoutListener.
 */
package com.velrator.mobile.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import app.widget.anim.RotateLoadingAnimListener;
import app.widget.anim.RotateLoadingLayoutListener;

/**
 * A spinning arc shown while something loads: start() spins it, stop() shrinks it away.
 */
public class RotateLoading extends View {
    public boolean animating;
    public int viewWidth;
    public int viewHeight;
    public int degree;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke converted to pixels: at density 2.0 it is 8 px.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FF0891FF"));
        getViewTreeObserver().addOnGlobalLayoutListener(new RotateLoadingLayoutListener(this));
    }

    /**
     * Static so a listener holding the view can unregister itself from that view's tree observer.
     */
    public static void removeLayoutListener(RotateLoading view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public void start() {
        animating = true;
        // The first draw starts the self-repeating frame chain in onDraw.
        invalidate();
    }

    // Shrinks the spinner to nothing; RotateLoadingAnimListener then ends the spin.
    public void stop() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f), ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f));
        set.setDuration(300L);
        set.addListener(new RotateLoadingAnimListener(this));
        set.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returning without posting a frame is what ends the spin.
        if (!animating) {
            return;
        }
        float inset = paint.getStrokeWidth();
        // Inset by the stroke width so the stroke, centred on the oval's edge, is not clipped: a
        // 100×100 view with an 8 px stroke gives bounds 8 to 92.
        arcBounds.set(inset, inset, viewWidth - inset, viewHeight - inset);
        canvas.drawArc(arcBounds, degree, 270, false, paint);
        // Wraps at 360, e.g. 350 → 0, so one turn takes 36 frames.
        degree = (degree + 10) % 360;
        postInvalidateOnAnimation();
    }
}
