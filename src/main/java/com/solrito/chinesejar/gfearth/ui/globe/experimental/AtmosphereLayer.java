package com.solrito.chinesejar.gfearth.ui.globe.experimental;

import gov.nasa.worldwind.layer.Layer;

/**
 * The globe's atmosphere, drawn between the background and the imagery. Its drawing belongs to the
 * WorldWind renderer, which is not rebuilt here, so the layer holds no state of its own.
 */
public class AtmosphereLayer implements Layer {
}
