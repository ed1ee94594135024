package com.solrito.chinesejar.gfearth.ui.base;

/**
 * Common interface for the views
 */
public interface BaseView<T> {

    /**
     * Presenters call this from their constructor to link themselves to the view.
     */
    void setPresenter(T presenter);

    /**
     * True shows a loading indicator and false hides it. Views with nothing to show may ignore it.
     */
    void setProgressBar(boolean showProgressBar);
}
