package com.vansuita.materialabout.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

public final class ColorUtil {

    /**
     * Get a color stored in color resources; if no such resource exists,
     * the given value itself is returned as the color.
     */
    public static int get(Context context, int resId){
        try {
            return ContextCompat.getColor(context, resId);
        } catch (Resources.NotFoundException e) {
            // A value that is not a color resource is returned as a literal color, so callers may
            // pass either.
            return resId;
        }
    }
}
