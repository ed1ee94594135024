// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// a label keeps its position, text and attributes.
package gov.nasa.worldwind.shape;

import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.render.Renderable;

public class Label implements Renderable {
    private final Position position;
    private final String text;
    private final TextAttributes attributes;

    public Label(Position position, String text, TextAttributes attributes) {
        this.position = position;
        this.text = text;
        this.attributes = attributes;
    }

    public String getText() {
        return text;
    }
}
