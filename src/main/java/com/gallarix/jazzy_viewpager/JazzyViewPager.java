package com.gallarix.jazzy_viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager that turns its two visible pages while scrolling, as set by the transition effect.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        CubeOut
    }

    private TransitionEffect mEffect = TransitionEffect.CubeOut;
    // Pages by position, as the adapter registers them.
    private final Map<Integer, Object> mObjs = new HashMap<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect;
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }

    /**
     * Null when no View is registered for the position; animateCube skips nulls.
     */
    private View findViewFromObject(int position) {
        Object obj = mObjs.get(position);
        return obj instanceof View ? (View) obj : null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // position is the left page of the pair on screen and position + 1 the right one. offset
        // runs from 0 to 1.
        if (mEffect == TransitionEffect.CubeOut)
            animateCube(findViewFromObject(position), findViewFromObject(position + 1), offset);
        super.onPageScrolled(position, offset, offsetPixels);
    }

    // The outgoing page turns about its right edge, the incoming one about its left edge, so both
    // stay joined like two faces of a cube seen from outside.
    private void animateCube(View left, View right, float offset) {
        if (left != null) {
            // Uses the measured size, so the pivots are 0 until the page has been measured.
            left.setPivotX(left.getMeasuredWidth());
            left.setPivotY(left.getMeasuredHeight() * 0.5f);
            // At offset 0.5 the left page is at 45° and the right at -45°. At offset 0 the left is
            // flat and the right is at -90°, edge-on.
            left.setRotationY(90 * offset);
        }
        if (right != null) {
            right.setPivotX(0);
            right.setPivotY(right.getMeasuredHeight() * 0.5f);
            right.setRotationY(-90 * (1 - offset));
        }
    }
}
