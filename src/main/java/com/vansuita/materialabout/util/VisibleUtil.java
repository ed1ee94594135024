package com.vansuita.materialabout.util;

import android.view.View;

public final class VisibleUtil {

    /**
     * Shows the view only when the text is not null or empty.
     */
    public static void handle(View target, String text) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        target.setVisibility(text != null && !text.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
