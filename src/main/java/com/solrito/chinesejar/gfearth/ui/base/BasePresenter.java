package com.solrito.chinesejar.gfearth.ui.base;

/**
 * Common interface for the presenters
 */
public interface BasePresenter {
}
