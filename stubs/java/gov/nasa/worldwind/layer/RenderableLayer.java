// Stand-in for WorldWind Android (not served): a globe renderer is not rebuilt here;
// a layer that keeps the shapes added to it.
package gov.nasa.worldwind.layer;

import gov.nasa.worldwind.render.Renderable;

import java.util.ArrayList;
import java.util.List;

public class RenderableLayer implements Layer {
    private final List<Renderable> renderables = new ArrayList<>();

    /**
     * Null is accepted here, while WorldWind's RenderableLayer throws IllegalArgumentException for
     * it.
     */
    public void addRenderable(Renderable renderable) {
        renderables.add(renderable);
    }

    public void clearRenderables() {
        renderables.clear();
    }

    public int count() {
        return renderables.size();
    }

    public Renderable getRenderable(int index) {
        return renderables.get(index);
    }
}
