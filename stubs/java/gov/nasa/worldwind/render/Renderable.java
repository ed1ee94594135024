// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// anything that a renderable layer holds.
package gov.nasa.worldwind.render;

public interface Renderable {
}
