// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// the navigator keeps the camera's latitude, longitude and altitude.
package gov.nasa.worldwind;

import gov.nasa.worldwind.geom.Camera;
import gov.nasa.worldwind.globe.Globe;

public class Navigator {

    private double latitude;
    private double longitude;
    private double altitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * Moves the navigator to the camera's position.
     */
    public Navigator setAsCamera(Globe globe, Camera camera) {
        // The globe is not used here, and heading, tilt and roll are dropped, while WorldWind's
        // navigator copies those as well.
        latitude = camera.latitude;
        longitude = camera.longitude;
        altitude = camera.altitude;
        return this;
    }
}
