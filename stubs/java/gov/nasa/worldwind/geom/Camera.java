// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// a camera's position, which the navigator takes over.
package gov.nasa.worldwind.geom;

public class Camera {
    public double latitude;
    public double longitude;
    public double altitude;

    /**
     * Altitude mode, heading, tilt and roll are for the renderer and are not kept.
     */
    public Camera set(double latitude, double longitude, double altitude, int altitudeMode,
                      double heading, double tilt, double roll) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        return this;
    }
}
