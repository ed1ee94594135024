// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// carries the navigator to its listeners.
package gov.nasa.worldwind;

public class NavigatorEvent {
    private final Navigator navigator;

    /**
     * No action or input event here, unlike WorldWind.
     */
    NavigatorEvent(Navigator navigator) {
        this.navigator = navigator;
    }

    public Navigator getNavigator() {
        return navigator;
    }
}
