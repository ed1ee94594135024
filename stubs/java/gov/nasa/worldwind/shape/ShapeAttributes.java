// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// how a shape would be drawn.
package gov.nasa.worldwind.shape;

import gov.nasa.worldwind.render.Color;

public class ShapeAttributes {
    private boolean drawVerticals;
    /**
     * Null until set here, while WorldWind's ShapeAttributes start with a white interior colour.
     */
    private Color interiorColor;
    private float outlineWidth;

    public void setDrawVerticals(boolean drawVerticals) {
        this.drawVerticals = drawVerticals;
    }

    public Color getInteriorColor() {
        return interiorColor;
    }

    public void setInteriorColor(Color interiorColor) {
        this.interiorColor = interiorColor;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }
}
