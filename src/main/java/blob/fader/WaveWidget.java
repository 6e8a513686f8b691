/*
 * Shows a horizontal slider with an optional percentage label beside it, and while pulsing sweeps
 * a highlighted range back and forth across the slider on each draw. Toggling pulsing swaps the
 * label's visibility, which changes what buildLayout returns, so the widget invalidates once it
 * has been laid out.
 */
package blob.fader;

import blob.input.InputHandler;
import blob.layout.LayoutRow;
import blob.annotation.Bindable;
import blob.label.Label;
import blob.container.Container;
import blob.context.Context;
import blob.math.Geometry;
import blob.levelmeter.Slider;
import blob.render.Renderer;

public final class WaveWidget extends Container {
    private final Slider slider = new Slider(context);
    private final Label label = new Label(context, "", 0, 0);
    private boolean pulsing;
    private boolean rising;
    private float phase;


    public WaveWidget(Context context) {
        super(context);
        this.slider.setPart(new Slider.HorizontalFill());
        this.addChild(this.slider);
        this.addChild(this.label);
        this.bounds.x = this.slider.getPreferredSize().x;
        this.bounds.y = this.slider.getPreferredSize().y;
    }


    public final void hideLabel() {
        this.label.setActive(false);
    }


    /**
     * Turning pulsing off clears the highlight range; invalidation waits until the widget has a
     * width.
     */
    @Bindable
    public final void setPulsing(boolean active) {
        this.pulsing = active;
        this.label.setActive(!active);
        if (!active) {
            this.slider.setRange(0.0F, 0.0F);
        }

        if (this.width > 0.0F) {
            this.invalidate();
        }

    }


    /**
     * The label shows the amount as a rounded percent: 0.456 becomes 46%.
     */
    @Bindable
    public final void setAmount(float amount) {
        if (this.label.isActive()) {
            this.label.setText(Math.round(amount * 100.0F) + "%");
        }

        this.slider.setValue(amount);
    }


    @Override
    public final void draw(Renderer renderer, float alpha) {
        super.draw(renderer, alpha);
        // Phase moves 0.01 per frame between 0 and 1.2, and the highlight is the clamped 0.1-wide
        // window trailing it.
        if (this.pulsing) {
            // sweep the highlighted range back and forth
            if (this.rising) {
                this.phase -= 0.01F;
                if (this.phase < 0.0F) {
                    this.rising = false;
                }
            } else {
                this.phase += 0.01F;
                if (this.phase >= 1.2F) {
                    this.rising = true;
                }
            }

            this.slider.setRange(Geometry.clamp(this.phase - 0.1F), Geometry.clamp(this.phase));
        }
    }


    /**
     * Slider and label in a row while the label is visible, otherwise the slider alone.
     */
    @Override
    public final InputHandler buildLayout() {
        return this.label.isActive() ? (new LayoutRow(this.slider, this.label)).build() : this.slider;
    }
}
