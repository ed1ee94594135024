// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// told of the navigator's state on each redraw.
package gov.nasa.worldwind;

public interface NavigatorListener {
    void onNavigatorEvent(WorldWindow wwd, NavigatorEvent event);
}
