package com.gallarix.explosionfield;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A view laid over the whole window, so that it can draw above the activity's content.
 */
public class ExplosionField extends View {

    public ExplosionField(Context context) {
        super(context);
    }

    /**
     * Each call adds one more full-size field to the content root. Being added last, it draws
     * above the children already there.
     */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup rootView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField explosionField = new ExplosionField(activity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }
}
