// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// the window's layers in drawing order.
package gov.nasa.worldwind.layer;

import java.util.ArrayList;
import java.util.List;

public class LayerList {
    private final List<Layer> layers = new ArrayList<>();

    /**
     * Null is accepted here, while WorldWind's LayerList throws IllegalArgumentException for it.
     */
    public void addLayer(Layer layer) {
        layers.add(layer);
    }

    public int count() {
        return layers.size();
    }

    public Layer getLayer(int index) {
        return layers.get(index);
    }
}
