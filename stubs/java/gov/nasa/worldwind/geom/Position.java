// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// a geographic position in degrees and metres.
package gov.nasa.worldwind.geom;

/**
 * No equals here, so positions with equal coordinates still compare unequal, unlike WorldWind's
 * Position.
 */
public class Position {
    public double latitude;
    public double longitude;
    public double altitude;

    public Position(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public static Position fromDegrees(double latitude, double longitude, double altitude) {
        return new Position(latitude, longitude, altitude);
    }

    @Override
    public String toString() {
        return "lat=" + latitude + ", lon=" + longitude + ", alt=" + altitude;
    }
}
