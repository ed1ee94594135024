// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// an RGBA colour with components from 0 to 1.
package gov.nasa.worldwind.render;

public class Color {
    public float red;
    public float green;
    public float blue;
    public float alpha;

    public Color(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Color)) {
            return false;
        }
        Color that = (Color) o;
        return red == that.red && green == that.green && blue == that.blue && alpha == that.alpha;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new float[]{red, green, blue, alpha});
    }
}
