package blob.highlight;

import blob.geom.PointF;
import blob.render.Renderer;

/** Something a widget runs each time it is drawn, such as a blink. */
public interface Animation {
    void draw(Renderer renderer, PointF size);
}
