// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// the window is a plain View that keeps its layers, navigator and globe, and tells its
// navigator listeners the navigator's state whenever a redraw is asked for.
package gov.nasa.worldwind;

import android.content.Context;
import android.view.View;

import gov.nasa.worldwind.globe.Globe;
import gov.nasa.worldwind.layer.LayerList;

import java.util.ArrayList;
import java.util.List;

public class WorldWindow extends View {

    private final LayerList layers = new LayerList();
    private final Navigator navigator = new Navigator();
    private final Globe globe = new Globe();
    private final List<NavigatorListener> navigatorListeners = new ArrayList<>();

    public WorldWindow(Context context) {
        super(context);
    }

    public LayerList getLayers() {
        return layers;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public Globe getGlobe() {
        return globe;
    }

    public void addNavigatorListener(NavigatorListener listener) {
        navigatorListeners.add(listener);
    }

    public void requestRedraw() {
        NavigatorEvent event = new NavigatorEvent(navigator);
        // Listeners are told at once on the caller's thread, whether or not the navigator moved,
        // while WorldWind sends navigator events after a frame is drawn.
        for (NavigatorListener listener : new ArrayList<>(navigatorListeners)) {
            listener.onNavigatorEvent(this, event);
        }
    }
}
