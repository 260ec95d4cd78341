/*
 * Draws a filled oval or rounded rectangle with white text centered inside it. Instances come only
 * from the Builder, since the constructor is private.
 */
package com.gallarix.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

import java.util.Arrays;

/**
 * A round or round-rect shape in one color with a text drawn at its center.
 */
public class TextDrawable extends ShapeDrawable {

    private final String text;
    private final Paint textPaint;

    private TextDrawable(Shape shape, String text, int color) {
        super(shape);
        this.text = text;
        // The shape's own paint fills it; a separate paint draws the text.
        getPaint().setColor(color);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getText() {
        return text;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        // The text is half the smaller side high, centered on both axes.
        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        // Ascent is negative and descent positive, so their half-sum moves the baseline down to
        // center the glyphs: an ascent of -40 and a descent of 10 give -15, which puts the
        // baseline 15 below center.
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    public static class Builder {

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(new OvalShape(), text, color);
        }

        public TextDrawable buildRoundRect(String text, int color, int radius) {
            float[] radii = new float[8];
            // All eight values, an x and a y radius for each corner, take the same radius.
            Arrays.fill(radii, radius);
            return new TextDrawable(new RoundRectShape(radii, null, null), text, color);
        }
    }
}
