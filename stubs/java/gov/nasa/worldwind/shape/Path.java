// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// a path keeps its positions.
package gov.nasa.worldwind.shape;

import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.render.Renderable;

import java.util.List;

public class Path implements Renderable {
    private final List<Position> positions;

    public Path(List<Position> positions) {
        this.positions = positions;
    }

    public List<Position> getPositions() {
        return positions;
    }
}
