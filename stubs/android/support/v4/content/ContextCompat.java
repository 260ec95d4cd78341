// Stand-in for the Android support library's ContextCompat (newer than the support-v4 served
// here): the color of a resource id.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /**
     * This needs API 23, unlike the library's, which falls back.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
