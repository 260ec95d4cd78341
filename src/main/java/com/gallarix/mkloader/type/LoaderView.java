package com.gallarix.mkloader.type;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.gallarix.mkloader.callback.InvalidateListener;

/**
 * A loader drawn inside a view: the view hands it its size and color, and redraws when the
 * loader's invalidateListener asks.
 */
public abstract class LoaderView {
    protected int width, height;
    protected PointF center = new PointF();
    protected int color;
    protected InvalidateListener invalidateListener;

    /**
     * Sets the size of the view, and the center from it.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Float division keeps half pixels. For example, 101×100 gives a center of (50.5, 50).
        center.set(width / 2f, height / 2f);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setInvalidateListener(InvalidateListener invalidateListener) {
        this.invalidateListener = invalidateListener;
    }

    /**
     * Called after setSize on every size change, so width, height and center are already set.
     */
    public abstract void initializeObjects();

    /**
     * Called once, after the first initializeObjects.
     */
    public abstract void setUpAnimation();

    public abstract void draw(Canvas canvas);
}
