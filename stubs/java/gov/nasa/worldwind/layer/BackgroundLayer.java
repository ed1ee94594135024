// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// the plain background under the imagery, drawn by the renderer.
package gov.nasa.worldwind.layer;

/**
 * Draws nothing here, while WorldWind's background layer shows an image across the globe.
 */
public class BackgroundLayer implements Layer {
}
