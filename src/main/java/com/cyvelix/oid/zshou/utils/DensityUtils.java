/*
 * Returns the display density scale, the factor from dp to pixels, for example 2.0 on a 320 dpi
 * screen.
 */
package com.cyvelix.oid.zshou.utils;

import android.content.Context;

public class DensityUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
