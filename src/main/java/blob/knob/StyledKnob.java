package blob.knob;

import blob.context.Context;
import blob.background.BackgroundBox;
import blob.color.Color;
import blob.color.ColorUtil;
import blob.metrics.Dimens;
import blob.css.CssDocument;
import blob.param.OptionParam;
import blob.render.Renderer;
import blob.style.Captioned;
import blob.wheel.NodeWheel;

/**
 * Abstract base class for styled knob widgets with label and value text,
 * an optional icon, and state-aware CSS hover styling.
 */
public abstract class StyledKnob extends BaseKnob implements Captioned {

    /** Radius of the knob face in pixels. */
    protected float radius;

    /** Horizontal center of the knob. */
    protected float centerX;

    /** Vertical center of the knob. */
    protected float centerY;

    /** Angle in degrees at which the value sweep starts. */
    protected float startAngle = 135;

    /** Angle in degrees covered by the full value range. */
    protected float sweepAngle = 270;

    /** Current indicator angle in degrees. */
    protected float indicatorAngle;

    /** Height of the label and value text rows in pixels. */
    protected float textHeight;

    /**
     * The knob face's radius and the indicator's angle as the ring, gauge and disc knobs name
     * them: {@link #radius} and {@link #indicatorAngle} as laid out and applied last; they may
     * scale their copy.
     */
    protected float size, angle;

    /** Optional icon drawn in the knob. */
    protected NodeWheel iconDrawable;

    /** Background drawn behind the knob. */
    private final BackgroundBox hoverTracker = new BackgroundBox();

    /** Vertical offset added to the center when an icon is shown. */
    private float iconOffset;

    /** Style rule of the knob, providing the base and hover sections. */
    private CssDocument.StyleRule stateStyle;

    /** Colors for the knob's slot and indicator. */
    protected final KnobStyle slotStyle = new KnobStyle();

    public StyledKnob(Context context) {
        super(context);

        // Default size from the theme dimensions.
        this.bounds.x = Dimens.knobWidth;
        this.bounds.y = Dimens.knobHeight;

        // Applies a style right away so that stateStyle is set before any refresh.
        setCaption("");
    }

    @Override
    public final void setCaption(String propertyName) {
        // The rule name is "knob " followed by the caption.
        applyStyle(palette.skin.rule("knob " + propertyName));
    }

    private void applyStyle(CssDocument.StyleRule style) {
        this.stateStyle = style;

        refresh();
    }

    /**
     * Applies the hover section while dragging, focused or selected,
     * otherwise the base section.
     */
    @Override
    protected final void refresh() {
        // The hover section applies while dragging, focused or selected.
        if (isBeingDragged() || isArmed() || selected) {
            applySection(stateStyle.state(":hover"));
        } else {
            applySection(stateStyle.base);
        }
    }

    /**
     * Loads the slot colors, background and text color from the given style
     * section.
     */
    public void applySection(CssDocument.Section style) {
        this.slotStyle.load(style);
        this.hoverTracker.setStyle(style);

        Color color = style.color("text-color");
        // Without a text-color, the current colors stay.
        if (color != null)
            setTextColor(ColorUtil.pack(color));
    }

    @Override
    public void setTextColor(float color) {
        super.setTextColor(color);

        // The icon follows the text color.
        if (iconDrawable != null)
            iconDrawable.updateNodes(color);
    }

    /**
     * Sets the icon drawable.
     */
    public final void setIcon(NodeWheel.CircularWheel icon) {
        this.iconDrawable = icon;
    }

    /**
     * Sets the parameter model and updates the icon for it.
     */
    @Override
    public final void setFormat(OptionParam model) {
        super.setFormat(model);

        if (iconDrawable != null) {
            // The nodes are rebuilt for the new model, then colored like the label.
            iconDrawable.createNodes(model);
            iconDrawable.updateNodes(labelArea.getColor());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final float trackLength() {
        // setFormat multiplies this by the drag scale.
        return 0.09f;
    }

    /**
     * Lays out the background, icon, knob face, and the label and value
     * text rows.
     */
    @Override
    public void layout() {
        this.hoverTracker.setBounds(this.posX, this.posY, this.width, this.height);

        this.centerX = this.posX + (this.width * 0.5f);
        this.centerY = this.posY + (this.height * 0.5f);

        // Text rows are 15% of the height, e.g. 15 for a height of 100.
        this.textHeight = height * 0.15f;

        // Reset before computeSize, which subtracts it.
        this.iconOffset = 0;
        float size = 0;

        if (this.iconDrawable != null) {
            // An icon moves the center by 5% of the height, e.g. 5 for a height of 100.
            this.iconOffset = height * 0.05f;
            this.centerY += iconOffset;

            size = computeSize(0.5f);

            this.iconDrawable.layout(batch, centerX, centerY, size);
            // With an icon, the radius comes from the icon's progress, and the icon itself is laid
            // out at half size.
            this.radius = computeSize(this.iconDrawable.getProgress());
        } else
            this.radius = computeSize(0.4f);

        // For height 100, width 80, posY 0 and no icon: centerY 50, radius min(80, 70) * 0.4 = 28,
        // remaining 100 - 50 - 28 - 15 = 7, gap 3.5, so the value row starts at 81.5.
        float remaining = height - (centerY - posY)
                            - Math.max(size, radius) - textHeight;
        float gap = remaining * 0.5f;

        // The label row sits at the posY edge.
        this.labelArea.setBounds(posX, posY, width, textHeight);
        this.valueArea.setBounds(posX, posY + height - gap
                - textHeight, width, textHeight);
        this.size = radius;
    }

    protected float computeSize(float ratio) {
        // Two text rows and the icon offset are subtracted from the height.
        return Math.min(this.width, height - textHeight * 2 - iconOffset) * ratio;
    }

    protected final boolean drawHover(Renderer renderer) {
        if (!this.active)
            return false;

        this.hoverTracker.draw(renderer);
        return true;
    }

    @Override
    public void draw(Renderer renderer, float parentAlpha) {
        this.labelArea.draw(renderer, parentAlpha);
        this.valueArea.draw(renderer, parentAlpha);

        if (iconDrawable != null) {
            iconDrawable.drawNodes(renderer);
        }
    }

    @Override
    protected void applyValue(float value) {
        // With the defaults, position 0 gives 135 degrees and position 1 gives 405.
        this.indicatorAngle = (this.startAngle + value * this.sweepAngle);
        this.angle = indicatorAngle;
    }

}
