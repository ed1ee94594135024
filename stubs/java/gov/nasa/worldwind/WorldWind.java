// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// the constants that the app names.
package gov.nasa.worldwind;

public final class WorldWind {
    /** Altitudes taken as metres above sea level. */
    public static final int ABSOLUTE = 0;
    /** Shapes drawn on the terrain's surface. */
    public static final int CLAMP_TO_GROUND = 1;
}
