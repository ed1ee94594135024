// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// a polygon keeps its boundary and attributes.
package gov.nasa.worldwind.shape;

import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.render.Renderable;

import java.util.List;

public class Polygon implements Renderable {
    private final List<Position> boundary;
    private final ShapeAttributes attributes;
    private boolean extrude;
    private int altitudeMode;
    private boolean followTerrain;

    public Polygon(List<Position> positions, ShapeAttributes attributes) {
        this.boundary = positions;
        this.attributes = attributes;
    }

    public ShapeAttributes getAttributes() {
        return attributes;
    }

    public void setExtrude(boolean extrude) {
        this.extrude = extrude;
    }

    public void setAltitudeMode(int altitudeMode) {
        this.altitudeMode = altitudeMode;
    }

    public void setFollowTerrain(boolean followTerrain) {
        this.followTerrain = followTerrain;
    }
}
