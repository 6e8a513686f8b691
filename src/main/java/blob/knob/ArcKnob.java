package blob.knob;

import blob.context.Context;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.amn.ArcBuilder;
import blob.amn.QuadBatch;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

/**
 * A knob drawn as a 270-degree arc track, a filled value arc on top of it and a rotating indicator
 * line.
 */
public final class ArcKnob extends StyledKnob {

    private final ArcBuilder arcModel;

    /** Shape of the background arc track. */
    private PolygonRegion arcTrack = context.ui.shapes().emptyShape;

    /** Shape of the filled value portion of the arc. */
    private PolygonRegion arcValue = context.ui.shapes().emptyShape;

    /** Shape of the rotating indicator. */
    private PolygonRegion arcIndicator = context.ui.shapes().emptyShape;

    /** Stroke width of the arc track. */
    private float arcWidth;

    /**
     * Creates an ArcKnob.
     *
     * @param context the application context for theme lookups
     */
    public ArcKnob(Context context) {
        super(context);

        this.arcModel = context.ui.shapes().arcs;
    }

    /**
     * Renders the arc track, value fill, and indicator.
     *
     * @param renderer the renderer to draw onto
     * @param parentAlpha the alpha inherited from the parent hierarchy
     */
    @Override
    public final void draw(Renderer renderer, float parentAlpha) {
        if (!this.active) {
            return;
        }

        drawHover(renderer);

        // Draw the background track.
        renderer.setPackedColor(this.slotStyle.slotColor);
        // The track is built around the origin, so it is placed at the knob center when drawn.
        renderer.drawRegion(arcTrack, centerX, centerY);

        // Draw the filled value portion.
        renderer.setPackedColor(this.slotStyle.textColor);
        // The value arc is built at centerX, centerY, so it is drawn with no extra offset.
        renderer.drawRegion(arcValue, 0, 0);

        // Draw the rotating center indicator.
        renderer.drawScaled(arcIndicator, centerX, centerY, 1, 1, this.indicatorAngle);

        super.draw(renderer, parentAlpha);
    }

    /**
     * Computes the arc geometry from the bounds, then builds the track and
     * indicator shapes.
     */
    @Override
    public final void layout() {
        super.layout();

        // The track is 6 pixels wide per density unit.
        this.arcWidth = Dimens.density * 6;

        // Build the track arc spanning 270 degrees.
        this.arcTrack = ArcBuilder.buildArc(0f, 0f, radius,
                arcWidth, 135, 270f, batch, 4);

        QuadBatch lines = new QuadBatch(1);
        // The line runs from the center to the inner edge of the track. It is 3.1% of the radius
        // thick, but at least 1.5 per density unit: with radius 40 and density 1, that is
        // max(1.24, 1.5) = 1.5.
        lines.addLine(0,0,radius - arcWidth,0,Math.max(radius * 0.031f, Dimens.density * 1.5f));
        arcIndicator = lines.build(batch);

        // Initialize to the bound value, or zero when unbound.
        if (valueBinding == null) {
            // Runs after the track is built, because applyValue uses radius and arcWidth from
            // above.
            applyValue(0);
        } else {
            onValueChanged(valueBinding.get(), null);
        }
    }

    /**
     * Updates the indicator angle and rebuilds the value arc for the new
     * position.
     *
     * @param value the new knob position
     */
    @Override
    protected final void applyValue(float value) {
        super.applyValue(value);

        // Build the active value arc.
        float width = arcWidth * 0.9f;
        // The value arc starts 1 degree past the track and sweeps 2 degrees less: value 0.5 gives
        // 133 degrees and value 0 gives -2. It sits slightly inside the track at 98% of the radius
        // and 90% of the width.
        this.arcValue = ArcBuilder.buildArc(centerX, centerY,
                radius * 0.98f, width, 136, value
                        * 270 - 2, batch, 4);
    }

}
