/*
 * A drawable segment between two points, painted with the paint inherited from GraphicObject.
 */
package com.gallarix.mkloader.model;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * A line drawn between two points.
 */
public class Line extends GraphicObject {
    private PointF point1, point2;

    public PointF getPoint1() {
        return point1;
    }

    public void setPoint1(PointF point1) {
        this.point1 = point1;
    }

    public void setPoint2(PointF point2) {
        this.point2 = point2;
    }

    @Override
    public void draw(Canvas canvas) {
        // Both points must be set first, because a null point throws here.
        canvas.drawLine(point1.x, point1.y, point2.x, point2.y, paint);
    }
}
