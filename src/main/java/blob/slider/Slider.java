package blob.slider;

import blob.amn.ArrowBuilder;
import blob.context.Context;
import blob.render.Renderer;
import blob.ui.Widget;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

/**
 * An arrow marker. Directions 0 and 1 point down and up, any other to the side; the anchor places
 * it across its bounds (0 start, 0.5 centre, 1 end).
 */
public class Slider extends Widget {
    public float anchor;
    public float color = palette.textColor;
    private final int direction;
    private PolygonRegion arrow;

    public Slider(Context context) {
        this(context, 2);
    }

    public Slider(Context context, int direction) {
        super(context);
        this.direction = direction;
    }

    @Override
    protected void layout() {
        float size = Math.min(width, height) * 0.5f;
        arrow = ArrowBuilder.buildArrow(batch, posX + (width - size) * anchor, posY + (height - size) * anchor,
                size, size, direction);
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        if (arrow == null) return;
        renderer.setPackedColor(color);
        renderer.drawRegion(arrow, 0, 0);
    }

    @Override
    public boolean onTouchDown(float x, float y, int button) {
        return false;
    }

    @Override
    public void onTouchDragged(float x, float y) {
    }

    @Override
    public void onTouchUp(float x, float y, int button) {
    }
}
