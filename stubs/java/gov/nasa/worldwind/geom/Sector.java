// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// the area that a layer covers.
package gov.nasa.worldwind.geom;

public class Sector {
    public double minLatitude;
    public double maxLatitude;
    public double minLongitude;
    public double maxLongitude;

    public Sector setFullSphere() {
        minLatitude = -90;
        maxLatitude = 90;
        minLongitude = -180;
        maxLongitude = 180;
        return this;
    }
}
