// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// how a label's text would be drawn.
package gov.nasa.worldwind.shape;

import gov.nasa.worldwind.render.Color;

public class TextAttributes {
    /**
     * Colours start null and sizes zero here, while WorldWind's TextAttributes start with set
     * defaults.
     */
    private Color textColor;
    private Color outlineColor;
    private float outlineWidth;
    private float textSize;

    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

    public void setOutlineColor(Color outlineColor) {
        this.outlineColor = outlineColor;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
