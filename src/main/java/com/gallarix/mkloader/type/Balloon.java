package com.gallarix.mkloader.type;

import android.graphics.Canvas;

/**
 * A potential new type of loader view.
 */

public class Balloon extends LoaderView {
    /**
     * All three hooks are empty, so this loader creates no objects, starts no animation and draws
     * nothing.
     */
    @Override
    public void initializeObjects(){
        /*
         * When this method will be called, the View's measurements will have been done.
         * This way you will be able to have access to the width, height and the center of the View.
         */
    }

    @Override
    public void setUpAnimation(){
        /*
         * Here you can define all animations.
         * Feel free to create how much PropertyAnimation you want.
         * Also there are not any rule about how to use them.
         *
         * You can start your animation in here.
         */
    }

    /**
     * Leaving this empty draws nothing on each frame.
     */
    @Override
    public void draw(Canvas canvas){
        /*
         * Process to all drawing stuff.
         * Take care to have fast and light weight operation here.
         * Avoid creation of object object in this step.
         */
    }
}
