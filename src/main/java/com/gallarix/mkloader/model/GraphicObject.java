package com.gallarix.mkloader.model;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An abstract representation of an object contains drawable thing (i.e line, circle etc).
 */


public abstract class GraphicObject {
  /**
   * Each object owns its own Paint, so colour, alpha and width set on one object never affect
   * another.
   */
  protected Paint paint;

    /**
     * Anti-aliasing is on by default to smooth the edges of drawn shapes.
     */
    public GraphicObject() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Set the color on this object
     *
     * @param color The color to use to draw this object
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * Set the alpha level of the paint for the line.
     * @param alpha The new alpha level of the paint between 0 and 255.
     */
    public void setAlpha(int alpha){
        // Alpha is stored in the paint's colour, so a later setColor replaces it. Set the alpha
        // after the colour.
        paint.setAlpha(alpha);
    }

    /**
     * Set the width for stroking.
     * Pass 0 to stroke in hairline mode.
     * Hairlines always draws a single pixel independent of the canva's matrix.
     * @param width The new width for the paint. The width must be positive.
     */
    public void setWidth(float width){
        paint.setStrokeWidth(width);
    }

    /**
     * Set the paint's style, used for controlling how primitives' geometries are interpreted (except for drawBitmap, which always assumes Fill).
     * @param style The new style to set in the paint.
     */
    public void setStyle(Paint.Style style){
        paint.setStyle(style);
    }

    /**
     * Draw the graphic object on the canvas.
     * @param canvas The canvas on which the background will be drawn.
     */
    public abstract void draw(Canvas canvas);
}
