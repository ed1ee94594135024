package com.solrito.chinesejar.gfearth.ui.cultural;

import com.solrito.chinesejar.gfearth.data.Cultural;

/**
 * Implemented by the activity hosting CulturalFragment. It is called once per item click with the
 * clicked item.
 */
public interface OnCulturalSelectedListener {
    /** Called when a Cultural is selected */
    void onCulturalSelected(Cultural cultural);
}
