// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// the globe has no state of its own here.
package gov.nasa.worldwind.globe;

public class Globe {
}
