package blob.knob;

import blob.annotation.Bindable;
import blob.context.Context;
import blob.color.ColorUtil;
import blob.metrics.Dimens;
import blob.geom.PointF;
import blob.render.RenderState;
import blob.render.Renderer;
import blob.amn.QuadBatch;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

/**
 * A knob drawn as a rotating indicator line around a center point.
 *
 * <p>Combines the indicator with the label and hover background
 * of {@link StyledKnob}. Supports inverted mode, placement relative to the
 * value text, and configurable geometry (start angle, sweep angle,
 * indicator start, color).</p>
 */
public class BarKnob extends StyledKnob {

    /** Scale multiplier applied to the knob's computed size. */
    public float scale = 1.0f;

    /** Fraction of the radius at which the indicator line starts. */
    public float lineStart;

    /** Color of the indicator line, packed as a float. */
    public float color = ColorUtil.packRgba(0, 0, 0, 255);

    /**
     * Placement of the knob against the value text: 0 or 1 anchor the knob
     * to one edge, -1 ignores the text row when sizing.
     */
    public int side = 0;

    /**
     * Whether the knob's rotation direction is inverted.
     */
    public boolean inverted = false;

    /** Shape of the rotating indicator. */
    private PolygonRegion indicator;

    /**
     * Optional position for the knob's center, specified as a
     * fractional (x, y) pair of the bounds.
     */
    private PointF offset;

    /**
     * Creates a BarKnob with the given context.
     *
     * @param context the application context for theme lookups
     */
    public BarKnob(Context context) {
        super(context);

        // Only the value text is shown; the name label stays hidden.
        this.labelArea.setActive(false);
    }

    /**
     * Sets the knob's center position as a fractional (x, y) pair.
     *
     * @param x horizontal fraction
     * @param y vertical fraction
     */
    @Bindable
    public final void setOffsetPair(@Bindable float x, @Bindable float y) {
        // An offset overrides the side-based placement in layout.
        this.offset = new PointF(x, y);
    }

    /**
     * Computes the knob size for layout based on the available bounds.
     *
     * @param ratio the fraction of the available bounds to occupy
     * @return the computed size in pixels
     */
    @Override
    protected final float computeSize(float ratio) {
        if (side == -1) {
            // Side -1 sizes from the full height. Otherwise one text row is subtracted: width 100,
            // height 120, text 20 and ratio 0.5 give min(100, 100) * 0.5 = 50.
            return Math.min(this.width, this.height) * scale * ratio;
        }

        return Math.min(this.width, this.height - this.textHeight) * scale * ratio;
    }

    /**
     * Computes the indicator geometry and value text position based on the
     * bounds and side parameter.
     */
    @Override
    public void layout() {
        // Must be set before computeSize, which subtracts it.
        this.textHeight = Dimens.lineHeight;

        this.radius = computeSize(0.5f);

        if (offset != null) {
            // The offset is a fraction of the bounds; (0.5, 0.5) places the center in the middle.
            this.centerX = this.posX + (this.width * offset.x);
            this.centerY = this.posY + (this.height * offset.y);
        } else {
            // Center the knob horizontally by default
            this.centerX = this.posX + (this.width * 0.5f);

            // Side 0 puts the knob against the posY edge and the text at the opposite edge. Side
            // values other than 0, 1 and -1 leave centerY as it was.
            if (side == 0) {
                this.centerY = this.posY + radius;
            }

            if (side == 1) {
                this.centerY = this.posY + height - radius;
            }

            if (side == -1) {
                this.centerY = this.posY + height * 0.5f;
            }
        }

        // The line starts at lineStart times the radius; the default of 0 starts it at the center.
        float length = radius * lineStart;

        QuadBatch lines = new QuadBatch(1);
        // The thickness is 3.1% of the radius with a floor of 1.5 per density unit.
        lines.addLine(length,0,radius,0,Math.max(radius * 0.031f, Dimens.density * 1.5f));

        indicator = lines.build(batch);

        // Side -1 leaves the value text bounds as they were.
        if (side == 0) {
            this.valueArea.setBounds(this.posX, this.posY + this.height - this.textHeight,
                    this.width, this.textHeight);
        } else if (side == 1) {
            this.valueArea.setBounds(this.posX, this.posY, this.width,
                    this.textHeight);
        }
    }

    /** Maps the position to the indicator angle, mirrored when inverted. */
    @Override
    protected void applyValue(float value) {
        // Inverted mode mirrors the position, so 0.25 draws as 0.75. With the default angles 135
        // and 270, value 0.5 gives 270 degrees.
        if (inverted)
            value = 1 - value;

        // Compute the indicator angle in degrees
        this.indicatorAngle = (this.startAngle + value * this.sweepAngle);
    }

    /**
     * Adjusts the value, inverting the delta when inverted mode is active.
     *
     * @param delta the adjustment
     */
    @Override
    public final void adjustValue(float delta) {
        // The delta is negated so that input moves the value the same way the mirrored indicator
        // turns.
        if (inverted)
            delta = -delta;

        super.adjustValue(delta);
    }

    /**
     * Sets the color of the value text only.
     *
     * @param color the packed color
     */
    @Bindable
    @Override
    public final void setTextColor(float color) {
        // Only the value text is recolored, because the label is hidden. This also skips
        // StyledKnob's icon recoloring.
        valueArea.setColor(color);
    }

    /**
     * Sets the start and sweep angles.
     *
     * @param startAngle the starting angle in degrees
     * @param sweepAngle the sweep angle in degrees
     */
    @Bindable
    public final void setOffset(@Bindable float startAngle, @Bindable float sweepAngle) {
        // The angles take effect at the next applyValue.
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    /**
     * Draws the background, the indicator, and the labels.
     *
     * @param renderer the renderer to draw onto
     * @param parentAlpha the alpha inherited from the parent hierarchy
     */
    @Override
    public void draw(Renderer renderer, float parentAlpha) {
        if (RenderState.enabled) {
            renderBorder(renderer);
        }

        // An inactive knob draws at most its border.
        if (!drawHover(renderer)) {
            return;
        }

        renderer.setPackedColor(color);
        renderer.drawScaled(indicator, centerX, centerY, 1.0f, 1.0f, indicatorAngle);

        super.draw(renderer, parentAlpha);
    }

}
