/*
 * Defines the split of work for the globe screen. The presenter builds the WorldWindow, adds
 * layers, moves the camera and places labels and paths. It reaches the map only through the view's
 * getWorldWindow and getRenderableLayer, so those calls depend on the view having created both
 * first.
 */
package com.solrito.chinesejar.gfearth.ui.globe;

import android.content.Context;

import com.solrito.chinesejar.gfearth.ui.base.BasePresenter;
import com.solrito.chinesejar.gfearth.ui.base.BaseView;

import gov.nasa.worldwind.WorldWindow;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.layer.RenderableLayer;

public interface GlobeContract {

    interface View extends BaseView<Presenter> {

        WorldWindow getWorldWindow();

        RenderableLayer getRenderableLayer();

        Context getContext();

    }

    interface Presenter extends BasePresenter {

        WorldWindow createWorldWindow();

        void initCamera();

        void resetCamera();

        void setWms();

        void setPath();

        void setTextAttribute(String text, Position position);

        void navigateTo(Position position);

        void result(int requestCode, int resultCode);
    }
}
