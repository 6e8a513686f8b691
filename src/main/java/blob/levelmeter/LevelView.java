/*
 * Draws a knob as a slider: a Slider bar does the painting, and setRenderType picks a fill,
 * offset-fill, knob or dual-knob part for it and chooses vertical or horizontal bounds. layout
 * sizes the bar to the view. When a value is bound, it then computes a marker rectangle from the
 * value's track position and applies the value again. draw paints the bar and both labels, and, if
 * drawEnabled is set, the marker as a texture in the packed colour held in level. setDisabled
 * blocks scrolling and adjustment. setDimmed fixes the drag range at 0.2, and that range survives
 * later format changes. configure and its wrappers bind the value property with a format and a
 * title.
 */
package blob.levelmeter;

import blob.context.Context;
import blob.annotation.Bindable;
import blob.css.CssDocument;
import blob.geom.Rect;
import blob.knob.BaseKnob;
import blob.label.Label;
import blob.color.ColorUtil;
import blob.param.OptionParam;
import blob.property.Property;
import blob.render.Renderer;
import blob.metrics.Dimens;
import blob.ui.LongClickListener;
import blob.widget.ValueWidget;

public class LevelView extends BaseKnob implements ValueWidget {

    /**
     * Stays at -1 only until the constructor's call to setRenderType(0, 1), which sets it to 0.
     */
    protected int type = -1;

    protected Slider bar = new Slider(context);

    protected Slider.SliderPart painter;

    public LongClickListener longClickListener;

    public @interface Index {
    }

    public @interface Orientation {
    }

    /**
     * Set once in the constructor from the value label's preferred height.
     */
    protected final float unit;

    protected Rect boundsRect = new Rect();

    public boolean drawEnabled = false;

    /**
     * A packed colour for the marker, copied from the bar's tickBrightColor by updateLevel.
     */
    public float level;

    public final void setDisabled(boolean disabled) {
        // The drag listener is locked as well, while adjustValue and onScroll check this field.
        locked = disabled;

        dragListener.locked = disabled;
    }

    public final float getValue() {
        return value;
    }

    private boolean locked = false;


    public final boolean isBarEnabled() {
        return bar.enabled;
    }

    public final void setBarEnabled(boolean val) {
        bar.applyEnabled(val);

        // The style is applied again so that the label colour and the marker colour follow the
        // bar's new state.
        applyStyle(bar.style);
    }

    @Override
    public final void applyLabel(String str) {
        bar.setName(str);

        applyStyle(bar.style);
    }

    public void updateLevel(CssDocument.Section style) {
        // The section argument is not read; the colour comes from the bar.
        level = bar.tickBrightColor;
    }

    @Override
    public final void layoutDone() {
    }

    @Bindable
    public void setRenderType(@Bindable @Index int type, @Bindable @Orientation int orientation) {
        this.type = type;

        // An orientation of 0 means vertical, and any other value means horizontal. Types 2 and 3
        // use the same part for both orientations, and a type outside 0 to 3 keeps the previous
        // painter.
        boolean vertical = orientation == 0;

        if (vertical) {
            bounds.x = Dimens.sliderWidth;
            bounds.y = -1;

            boundsUpdater = new InvertedBounds();
        } else {
            bounds.x = -1;
            bounds.y = Dimens.rowHeight * 0.72f;

            boundsUpdater = new NormalBounds();
        }

        if (type == 0) {
            if (vertical) {
                painter = new Slider.VerticalFill();
                bar.setPart(painter);
            } else {
                painter = new Slider.HorizontalFill();
                bar.setPart(painter);
            }
        } else if (type == 3) {
            painter = new Slider.DualKnob();
            bar.setPart(painter);
        } else if (type == 2) {
            painter = new Slider.Knob();
            bar.setPart(painter);
        } else if (type == 1) {
            if (vertical) {
                painter = new Slider.OffsetVerticalFill();
                bar.setPart(painter);
            } else {
                painter = new Slider.OffsetFill();
                bar.setPart(painter);
            }
        }
    }

    private boolean dimmed = false;

    public final void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;

        if (dimmed) {
            // Dimming overrides the drag range here and again in setFormat.
            dragListener.range = 0.2f;
        } else if (valueModel != null) {
            // reapplying the format restores the normal drag scale
            setFormat(valueModel);
        }
    }

    public final void setSoftened(boolean soft) {
        // A softened bar sits at position 0.5, and an unsoftened one at 0.
        bar.setPosition(soft ? 0.5f : 0.0f);
    }

    @Override
    public void bindText(Property<String> model) {
    }

    @Override
    public final void setFormat(OptionParam format) {
        super.setFormat(format);

        // super.setFormat resets the drag range, so the dimmed range has to be set again after it.
        if (dimmed) {
            dragListener.range = 0.2f;
        }
    }

    protected interface BoundsUpdater {
        void update(Rect bounds, float amount, LevelView parent);
    }

    protected BoundsUpdater boundsUpdater;

    public LevelView(Context context) {
        super(context);

        // The height is read before the labels are deactivated.
        unit = valueArea.getPreferredSize().y;

        labelArea.setActive(false);
        valueArea.setActive(false);

        // Defaults to a horizontal fill, so painter and boundsUpdater are set before the first
        // layout.
        setRenderType(0, 1);

        // Besides naming the bar, this pulls the initial label and marker colours from its style.
        applyLabel("");
    }

    static final class InvertedBounds implements BoundsUpdater {
        @Override
        public final void update(Rect bounds, float amount, LevelView level) {
            bounds.x = level.posX;
            bounds.width = level.width;
            // The marker is 2 × markerSize tall, centred on position − (1 − amount) × trackHeight;
            // for a position of 200, a trackHeight of 100 and an amount of 0.25, its centre is at
            // 125.
            bounds.y = level.painter.getPosition() - (1.0f - amount) * level.bar.trackHeight - Dimens.markerSize;
            bounds.height = Dimens.markerSize * 2.0f;
        }
    }

    static final class NormalBounds implements BoundsUpdater {
        @Override
        public final void update(Rect bounds, float amount, LevelView level) {
            bounds.y = level.bar.borderStyle.y;
            bounds.height = level.bar.borderStyle.height;
            // The marker starts at position + amount × trackWidth; a position of 10, a trackWidth
            // of 200 and an amount of 0.5 give x = 110, with the height taken from the bar's
            // border.
            bounds.x = level.painter.getPosition() + amount * (level.bar.trackWidth);
            bounds.width = Dimens.markerSize;
        }
    }

    @Override
    public final float trackLength() {
        // The track length is a fixed 0.8 whatever the view's size.
        return 0.8f;
    }

    @Override
    public final void applyValue(float value) {
        bar.setValue(value);
    }

    @Override
    public void onLongClick(int ptr) {
        if (runAction(settings.longClickAction)) {
            if (longClickListener != null) {
                longClickListener.onLongClick(ptr);
            }
        }
    }

    @Override
    public void layout() {
        // The bar's bounds are set first, so the painter's position is current when applyLevel
        // reads it.
        updateValue();

        if (valueBinding != null) {
            applyLevel();

            setValue(value);
        }
    }

    protected void updateValue() {
        bar.setBounds(posX, posY, width, height);
    }

    protected final void applyLevel() {
        // Without a format or before the view has a width there is no track to measure, so the
        // marker keeps its old rectangle.
        if (valueModel == null || width == 0) return;

        // The format converts the bound value into the amount that the bounds updater scales along
        // the track.
        float val = valueModel.toPosition(valueBinding.get());

        boundsUpdater.update(boundsRect, val, this);
    }

    @Override
    public void adjustValue(float inc) {
        if (locked) return;

        super.adjustValue(inc);
    }

    @Override
    public final boolean onScroll(float x, float y) {
        if (locked) return false;

        return super.onScroll(x, y);
    }

    @Override
    public void draw(Renderer ctx, float a) {
        // An inactive view draws nothing, not even its labels.
        if (!active) return;

        bar.draw(ctx, a);

        labelArea.draw(ctx, a);
        valueArea.draw(ctx, a);

        if (drawEnabled) {
            ctx.setPackedColor(level);
            // The rectangle is the one from the last applyLevel, so the marker moves only on
            // layout.
            ctx.drawTexture(batch, boundsRect.x, boundsRect.y, boundsRect.width, boundsRect.height);
        }
    }

    /** The same labels as the knob's, under the names the sliders use. */
    protected final Label nameLabel = labelArea, valueLabel = valueArea;

    /** The same labels under the names a range slider gives them: its start and its end. */
    protected final Label minLabel = labelArea, maxLabel = valueArea;

    /** The bound value, its format and title, as {@link #configure} was given them. */
    protected Property<Float> param;
    protected OptionParam format;
    protected String title;

    /** Binds the value with its format and title. */
    public void configure(Property<Float> param, OptionParam format, String title) {
        this.param = param;
        this.format = format;
        this.title = title;
        bindValueFull(param, format, title);
    }

    /** Binds the value with the format and name its property gives. */
    public final void setParameter(Property<Float> param) {
        // A null property gives a null format and an empty title, and configure still runs and
        // stores them.
        OptionParam format = param == null ? null : param.getParam();
        configure(param, format, format == null ? "" : format.getName());
    }

    /** The same as {@link #setParameter}. */
    public final void attachParameter(Property<Float> param) {
        setParameter(param);
    }

    /** The format the value is shown with. */
    public final void setFormatter(OptionParam format) {
        setFormat(format);
    }

    /** Shows a value of the bound property; a change this slider made itself is skipped. */
    public final void showValue(Float value, Object sender) {
        onValueChanged(value, sender);
    }

    /** Shows a slider position, 0 to 1. */
    public final void showLevel(float position) {
        setValue(position);
    }

    /**
     * Does the same as showLevel, but subclasses can override this one.
     */
    public void setLevel(float position) {
        setValue(position);
    }

    public void bindTitle(Property<String> title) {
        // Binds the name label to the property, so its text follows the property.
        labelArea.bind(title);
    }

    /** Shows the name in the label (unless the label is bound). */
    public final void setName(String name) {
        setText(name);
    }

    /** Takes the labels' colour from the slider's style, and the marker's. */
    protected void applyStyle(CssDocument.Section section) {
        // A null section returns before updateLevel, so the marker colour keeps its previous
        // value.
        if (section == null) return;
        String color = section.getString("color");
        // The "color" key sets the label text colour only when present; the marker colour is
        // refreshed either way.
        if (color != null) setTextColor(ColorUtil.parse(color));
        updateLevel(section);
    }

    /** The slider shows no focus or drag state. */
    @Override
    protected void refresh() {
    }

    /** Unbinds this view from its value property (as {@link #dispose}). */
    public void unbind() {
        dispose();
    }
}
