/*
 * Drives the globe: builds the WorldWindow with base layers, adds WMS imagery, draws labels and a
 * sample path, and animates the camera. A camera move fills positionList with steps from
 * PositionUtil. It then applies one entry per display frame through Choreographer, with index
 * marking the next entry. initCamera, resetCamera and navigateTo share that list and index. Each
 * first removes any pending frame callback, so a new move replaces a running one. Methods other
 * than createWorldWindow reach the map through the view's getters, so the view must have created
 * its WorldWindow and RenderableLayer first.
 */
package com.solrito.chinesejar.gfearth.ui.globe;

import android.support.annotation.NonNull;
import android.view.Choreographer;

import com.google.common.base.Preconditions;
import com.solrito.chinesejar.gfearth.R;
import com.solrito.chinesejar.gfearth.ui.globe.experimental.AtmosphereLayer;
import com.solrito.chinesejar.gfearth.utils.PositionUtil;

import gov.nasa.worldwind.Navigator;
import gov.nasa.worldwind.WorldWind;
import gov.nasa.worldwind.WorldWindow;
import gov.nasa.worldwind.geom.Camera;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.geom.Sector;
import gov.nasa.worldwind.globe.Globe;
import gov.nasa.worldwind.layer.BackgroundLayer;
import gov.nasa.worldwind.ogc.WmsLayer;
import gov.nasa.worldwind.ogc.WmsLayerConfig;
import gov.nasa.worldwind.render.Color;
import gov.nasa.worldwind.shape.Label;
import gov.nasa.worldwind.shape.Path;
import gov.nasa.worldwind.shape.TextAttributes;

import java.util.Arrays;
import java.util.List;

public class GlobePresenter implements GlobeContract.Presenter, Choreographer.FrameCallback {

    private static final String TAG = "GlobePresenter";
    private final GlobeContract.View mainView;

    /**
     * Next entry of positionList to apply; reset to 0 when a move starts and when the list runs
     * out.
     */
    private int index= 0;
    /**
     * Null until the first camera move; doFrame reads it, and a frame callback is only posted
     * after it is set.
     */
    private List<Position> positionList;


    public GlobePresenter(@NonNull GlobeContract.View mainView){
        this.mainView = Preconditions.checkNotNull(mainView, "mainView cannot be null!!!");
        this.mainView.setPresenter(this);
    }

    @Override
    public WorldWindow createWorldWindow() {
        // Built from the view's context, so the fragment must already be attached.
        WorldWindow worldWindow = new WorldWindow(mainView.getContext());
        // add a basic background
        BackgroundLayer backgroundLayer = new BackgroundLayer();

        worldWindow.getLayers().addLayer(backgroundLayer);
        // Added after the background, so the atmosphere draws over it; the WMS layer the view adds
        // later goes above both.
        worldWindow.getLayers().addLayer(new AtmosphereLayer());

        return worldWindow;
    }

    @Override
    public void initCamera(){
        Navigator navigator = mainView.getWorldWindow().getNavigator();

        // The camera jumps here first. getInitMovePositions gets this same point and altitude plus
        // the altitude 2.057e7, which is also the resting altitude resetCamera returns to.
        navigator.setLatitude(35.003);
        navigator.setLongitude(103.033);
        navigator.setAltitude(2.6e7);

        positionList = PositionUtil.getInitMovePositions(35.003, 103.033, 2.6e7, 2.057e7);

        if (Choreographer.getInstance() != null) {
            // Removing first keeps a single callback chain; a second chain would also advance
            // index and skip entries.
            Choreographer.getInstance().removeFrameCallback(this);
        }
        // start the new animation from its first frame
        index = 0;
        Choreographer.getInstance().postFrameCallback(this);
    }

    /**
     * reset camera to default position
     * */
    @Override
    public void resetCamera() {
        Navigator navigator = mainView.getWorldWindow().getNavigator();
        double currentLat = navigator.getLatitude();
        double currentLon = navigator.getLongitude();
        double currentAlt = navigator.getAltitude();
        // Moves from wherever the camera is now to latitude 35.003, longitude 103.033 and altitude
        // 2.057e7.
        positionList = PositionUtil.resetMovePositions(new Position(currentLat, currentLon, currentAlt),
                new Position(35.003, 103.033, 2.057e7));

        if (Choreographer.getInstance() != null) {
            Choreographer.getInstance().removeFrameCallback(this);
        }
        index = 0;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void setWms() {
        WmsLayerConfig serverLayerConfig = new WmsLayerConfig();
        serverLayerConfig.serviceAddress = "http://203.0.113.20/geoviscloud/tileapi/wms?tb=tilebase";
        serverLayerConfig.wmsVersion = "1.1.1";
        serverLayerConfig.layerNames = "0";
        serverLayerConfig.imageFormat = "image/jpeg";
        // Tiles are requested as opaque, so the layers beneath are hidden wherever this layer has
        // imagery.
        serverLayerConfig.transparent = false;

        // The sector is set to the full sphere, so the layer covers the whole globe.
        WmsLayer layer = new WmsLayer(new Sector().setFullSphere(), 1, serverLayerConfig);
        mainView.getWorldWindow().getLayers().addLayer(layer);
    }

    @Override
    public void setPath() {
        // Points are in degrees and metres. The path starts at 50°N 180°W at 100 km and rises to
        // 1000 km at 30°N on the same meridian. It ends at 50°N 40°W, back at 100 km. Each call
        // adds another copy to the layer.
        List<Position> path = Arrays.asList(
                Position.fromDegrees(50, -180, 100e3),
                Position.fromDegrees(30, -180, 1e6),
                Position.fromDegrees(50,  -40, 100e3));
        Path p = new Path(path);
        mainView.getRenderableLayer().addRenderable(p);
    }

    @Override
    public void setTextAttribute(String text, Position position){
        // Color components are floats from 0 to 1, so (0,0,0,1) is opaque black text and (1,1,1,1)
        // an opaque white outline.
        TextAttributes textAttributes = new TextAttributes();

        // 设置字体颜色
        textAttributes.setTextColor(new Color(0,0,0, 1));
        // 设置字体描边属性
        textAttributes.setOutlineColor(new Color(1,1,1, 1));
        textAttributes.setOutlineWidth(5);

        // 按dp设置字体大小
        textAttributes.setTextSize(mainView.getContext().getResources().getDimension(R.dimen.text_size_in_map));

        // Each call adds a new label, and earlier labels stay in the layer.
        Label label = new Label(position, text, textAttributes);
        mainView.getRenderableLayer().addRenderable(label);
    }

    @Override
    public void navigateTo(Position position) {
        Navigator navigator = mainView.getWorldWindow().getNavigator();
        // Starts from the navigator's current position, so a flight begun mid-animation continues
        // from the point already reached.
        positionList = PositionUtil.getMovePositions(new Position(navigator.getLatitude(),
                navigator.getLongitude(), navigator.getAltitude()), position);
        if (Choreographer.getInstance() != null) {
            Choreographer.getInstance().removeFrameCallback(this);
        }
        index = 0;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Once index passes the end, no new callback is posted, so the animation stops and index
        // returns to 0.
        if (index < positionList.size()){
            Globe globe = mainView.getWorldWindow().getGlobe();
            Navigator navigator = mainView.getWorldWindow().getNavigator();
            Position position = positionList.get(index);
            Camera camera = new Camera();
            // Altitude is absolute, and heading, tilt and roll are all 0, so each step looks
            // straight down with north up.
            camera.set(position.latitude, position.longitude, position.altitude,
                    WorldWind.ABSOLUTE, 0d, 0d, 0d);
            navigator.setAsCamera(globe, camera);
            mainView.getWorldWindow().requestRedraw();
            index++;
            // Reposting from inside doFrame advances one entry per display frame; for example, a
            // 60-entry list at 60 frames per second takes about one second.
            Choreographer.getInstance().postFrameCallback(this);
        } else {
            index = 0;
        }
    }

    @Override
    public void result(int requestCode, int resultCode) {
        //does nothing
    }
}
