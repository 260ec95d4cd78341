package com.gallarix.mkloader.callback;

/**
 *Listener used to communicate to the view that it should be redraw. This listener is called
 * when the AnimationValue emit an update.
 */

public interface InvalidateListener {
    /**
     * Called when there is a value update in the AnimationValue.
     * The data has been already set, the View have to draw.
     */
    void reDraw();
}
