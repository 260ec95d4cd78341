/*
 * Each size change passes the new size to the loader and rebuilds its objects, so the geometry
 * follows the view. Only the first change starts the animation, after which the loader calls
 * reDraw to ask for each frame.
 */
package com.gallarix.mkloader;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.gallarix.R;
import com.gallarix.mkloader.callback.InvalidateListener;
import com.gallarix.mkloader.type.LineSpinner;
import com.gallarix.mkloader.type.LoaderView;

/**
 * Hosts a LineSpinner: sizes and starts it once measured, and draws it on each redraw.
 */
public class MKLoader extends View implements InvalidateListener {
    private LoaderView loaderView;
    /**
     * Keeps the animation from being set up again on later size changes.
     */
    private boolean isStarted = false;

    public MKLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        loaderView = new LineSpinner();
        loaderView.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        loaderView.setInvalidateListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        loaderView.setSize(w, h);
        loaderView.initializeObjects();
        if (!isStarted) {
            isStarted = true;
            loaderView.setUpAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first size arrives, when the loader has no objects yet.
        if (isStarted)
            loaderView.draw(canvas);
    }

    @Override
    public void reDraw() {
        invalidate();
    }
}
