package blob.knob;

import blob.annotation.Bindable;
import blob.context.Context;
import blob.image.RotatingImage;
import blob.render.RenderState;
import blob.render.Renderer;

/**
 * A knob that draws a rotating image in its center.
 *
 * <p>Extends {@link BarKnob} and adds a nested {@link RotatingImage} that
 * follows the knob's angle. {@link #dispose()} ensures the image is
 * cleaned up.</p>
 */
public class WidgetKnob extends BarKnob {

    /** The image widget rendered inside the knob. */
    private final RotatingImage innerWidget;

    /**
     * Creates a WidgetKnob with an image.
     *
     * @param context      the application context for UI access
     * @param tintResource the value passed to the inner image
     */
    public WidgetKnob(Context context, @Bindable String tintResource) {
        super(context);

        // tintResource is passed through to the image unchanged.
        this.innerWidget = new RotatingImage(context, tintResource);
    }

    /**
     * Cleans up the inner image widget and delegates to the parent.
     */
    @Override
    public final void dispose() {
        // The inner image is released before the base cleanup.
        innerWidget.dispose();
        super.dispose();
    }

    /**
     * Sizes the inner image to the knob's face.
     */
    @Override
    public void layout() {
        super.layout();

        // The image is a square of side 2 * radius centered on the knob, using the values from
        // BarKnob's layout.
        float innerSize = radius * 2;
        float innerX = this.centerX - radius;
        float innerY = this.centerY - radius;

        innerWidget.setBounds(innerX, innerY, innerSize, innerSize);
    }

    @Override
    public final void draw(Renderer renderer, float parentAlpha) {
        if (RenderState.enabled)
            renderBorder(renderer);

        if (!drawHover(renderer))
            return;

        // Only the image is drawn here; there is no indicator line and no text, since super.draw
        // is not called.
        innerWidget.draw(renderer, parentAlpha);
    }

    /**
     * Updates the rotation of the inner image to the knob's angle.
     *
     * @param value the knob position
     */
    @Override
    protected final void applyValue(float value) {
        super.applyValue(value);

        // BarKnob's applyValue already mirrors inverted positions, so the image turns with the
        // mirrored angle.
        innerWidget.rotation = indicatorAngle;
    }

}
