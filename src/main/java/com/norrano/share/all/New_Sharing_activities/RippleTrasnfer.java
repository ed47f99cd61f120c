/*
 * Draws RIPPLE_COUNT circles driven by one endless ValueAnimator that moves a shared fraction from
 * 0 to 1 every 3 seconds. Each frame stores the fraction and invalidates, and onDraw derives every
 * circle's radius and alpha from it. startRippleAnimation does nothing while the ripples are
 * already running. The animator is cancelled and dropped when the view stops being visible, so the
 * animation must be started again after the view is shown.
 */
package com.norrano.share.all.New_Sharing_activities;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The waiting view of the receiving screen: circles that grow from the centre and fade, repeating
 * until the view is hidden.
 */
public class RippleTrasnfer extends View {
    private static final int RIPPLE_COUNT = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;

    public RippleTrasnfer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    public void startRippleAnimation() {
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(3000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onVisibilityChanged also fires when an ancestor's visibility changes, and visibility is
        // that ancestor's, so hiding a parent also stops the ripples.
        if (visibility != VISIBLE && mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the animation starts or after the view has been hidden.
        if (mAnimator == null) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Offsetting each circle by i/RIPPLE_COUNT spaces the circles a third of a cycle
            // apart. At mFraction 0.5 their radii are 0.5, 0.833 and 0.167 of maxRadius, with
            // alpha 127, 42 and 212, so each circle fades as it grows.
            float fraction = (mFraction + (float) i / RIPPLE_COUNT) % 1f;
            mPaint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, mPaint);
        }
    }
}
