package com.gallarix.mkloader.type;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.gallarix.mkloader.model.Line;

/**
 * A loader view drawing a circle of lines whose alpha pulses in turn.
 */

public class LineSpinner extends LoaderView {
    private Line[] lines;
    private int numberOfLine = 8;

    /**
     * When this method will be called, the View's measurements will have been done.
     * This way you will be able to have access to the width, height and the center of the View.
     */
    @Override
    public void initializeObjects() {
        // The smaller side keeps the spinner inside the view, and each line is a tenth of it wide.
        // For example, 200x300 gives size 200 and lineSize 20.
        float size = Math.min(width, height);
        float lineSize = size / 10;
        lines = new Line[numberOfLine];
        for (int i = 0; i < numberOfLine; ++i) {
            //Line init
            lines[i] = new Line();
            lines[i].setColor(color);
            lines[i].setAlpha(126);
            lines[i].setWidth(lineSize);

            //Line position init
            lines[i].setPoint1(new PointF(center.x, center.y - size / 2 + lineSize));
            // Every line is built at twelve o'clock, starting lineSize inside the top edge and
            // running 2*lineSize long. With size 200 and center.y 150, it spans y 70 to 110.
            // draw() rotates each line into place.
            lines[i].setPoint2(new PointF(center.x, lines[i].getPoint1().y + 2 * lineSize));
        }
    }

    /**
     * Here you can define all animations.
     * Feel free to create how much PropertyAnimation you want.
     * Also there are not any rule about how to use them.
     * <p>
     * You can start your animation in here.
     */
    @Override
    public void setUpAnimation() {
        for (int i = 0; i < numberOfLine; ++i) {
            // Alpha pulses 126 to 255 to 126 over 1000 ms and repeats forever. Each line starts
            // 120 ms after the previous one, so line 7 starts 840 ms late and the bright spot
            // travels around the circle.
            ValueAnimator alphaAnimation = ValueAnimator.ofInt(126, 255, 126);
            alphaAnimation.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setStartDelay(i * 120);

            final int index = i;
            alphaAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ofInt yields Integer values, and the cast unboxes them.
                    lines[index].setAlpha((int) animation.getAnimatedValue());
                    if (invalidateListener != null) {
                        invalidateListener.reDraw();
                    }
                }
            });
            alphaAnimation.start();
        }
    }

    /**
     * Process to all drawing stuff.
     * Take care to have fast and light weight operation here.
     * Avoid creation of object object in this step.
     */
    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < numberOfLine; ++i) {
            // save/restore undoes each rotation, so the angles do not add up across lines.
            canvas.save();
            // Integer division: 8 lines give 45° steps. A count that does not divide 360, such as
            // 7 (51° steps, 357° in total), leaves an uneven gap.
            canvas.rotate(i * (360 / numberOfLine), center.x, center.y);
            lines[i].draw(canvas);
            canvas.restore();
        }
    }

}
