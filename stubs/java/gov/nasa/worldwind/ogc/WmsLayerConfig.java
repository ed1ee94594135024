// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// where a WMS layer would take its imagery from.
package gov.nasa.worldwind.ogc;

public class WmsLayerConfig {
    public String serviceAddress;
    public String wmsVersion;
    public String layerNames;
    public String imageFormat;
    public boolean transparent;
}
