// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// a WMS imagery layer that keeps its sector, resolution and configuration and fetches nothing.
package gov.nasa.worldwind.ogc;

import gov.nasa.worldwind.geom.Sector;
import gov.nasa.worldwind.layer.Layer;

public class WmsLayer implements Layer {
    private final Sector sector;
    private final double metersPerPixel;
    private final WmsLayerConfig config;

    /**
     * Nothing is checked here, while WorldWind's WmsLayer throws IllegalArgumentException for null
     * arguments or a resolution that is not positive.
     */
    public WmsLayer(Sector sector, double metersPerPixel, WmsLayerConfig config) {
        this.sector = sector;
        this.metersPerPixel = metersPerPixel;
        this.config = config;
    }
}
