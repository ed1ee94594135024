// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// anything that the window's layer list holds.
package gov.nasa.worldwind.layer;

public interface Layer {
}
