package blob.buttons;

import blob.annotation.Bindable;
import blob.color.ColorUtil;
import blob.context.Context;
import blob.css.CssDocument;
import blob.geom.PointF;
import blob.label.Label;
import blob.metrics.Dimens;
import blob.property.Property;
import blob.property.ValueListener;
import blob.render.Renderer;
import blob.ui.ClickListener;
import blob.ui.Widget;

/** A button with a text, drawn in the colours of its style rule; a click goes to its listener. */
public class Button extends Widget {
    public final Label label;
    public ClickListener listener;
    public int buttonId;
    private Label subtitle;
    private float minWidth;
    private float background, border;
    private boolean pressed;
    private boolean selected;

    /** The row of a list the button stands for. */
    public int index;

    public Button(Context context, String text) {
        this(context, text, "button");
    }

    public Button(Context context, String text, String style) {
        super(context);
        label = new Label(context, text, 1);
        setStyle(palette.skin.getRule(style));
    }

    public void setStyle(CssDocument.StyleRule rule) {
        CssDocument.Section section = rule.section;
        background = ColorUtil.parse(section.getValue("background-color"));
        border = ColorUtil.parse(section.getValue("border-color"));
        label.setColor(ColorUtil.parse(section.getValue("color")));
    }

    public void setText(String text) {
        label.setText(text);
    }

    /** Fills the button with the packed colour in place of its style's background. */
    public final void setBackground(float packedColor) {
        background = packedColor;
    }

    /** Shows a bound value as the button's text. */
    @Bindable
    public void setValue(String value) {
        setText(value);
    }

    public final void setSubtitle(String text) {
        if (subtitle == null) {
            subtitle = new Label(context, text, 1);
            subtitle.setTextSize(blob.and.TextStyles.SIZE_XS);
        }
        subtitle.setText(text);
        layout();
    }

    public final void setMinWidth(float width) {
        minWidth = width;
    }

    @Override
    public PointF getPreferredSize() {
        bounds.x = Math.max(minWidth, label.getPreferredSize().x + Dimens.spacing * 4 + padding * 2);
        bounds.y = Math.max(bounds.y, Dimens.lineHeight * (subtitle == null ? 1.4f : 2f));
        return bounds;
    }

    @Override
    protected void layout() {
        if (subtitle == null) {
            label.setBounds(posX, posY, width, height);
        } else {
            label.setBounds(posX, posY, width, height * 0.6f);
            subtitle.setBounds(posX, posY + height * 0.55f, width, height * 0.4f);
        }
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        renderer.setPackedColor(background);
        renderer.drawTexture(batch, posX, posY, width, height);
        renderer.setPackedColor(border);
        drawFrame(renderer, posX, posY, width, height, Dimens.scale * (pressed || selected ? 2 : 1));
        label.draw(renderer, alpha);
        if (subtitle != null)
            subtitle.draw(renderer, alpha);
    }

    @Override
    public void dispose() {
        label.dispose();
        if (subtitle != null)
            subtitle.dispose();
    }

    /** Shows the pressed (lit) look, or not. */
    public final void setState(boolean on) {
        selected = on;
    }

    /** Lights the button (its pressed look), or not. */
    public void setLit(boolean lit) {
        setState(lit);
    }

    public final void setOnClick(ClickListener listener) {
        this.listener = listener;
    }

    /** Shows the property's value as the button's pressed look, following its changes. */
    public final void bindSelected(Property<Boolean> property) {
        detach();
        selected = property.get();
        bound = property;
        property.addListener(follow);
    }

    /** The value the pressed look follows; null for none. */
    private Property<Boolean> bound;
    private final ValueListener<Boolean> follow = (value, source) -> selected = value;

    /** Lets go of the value the pressed look follows (the button stays where it is). */
    @Override
    public void detach() {
        if (bound != null)
            bound.removeListener(follow);
        bound = null;
    }

    /** Shows the property's value as the pressed look and toggles it on a click. */
    public final void bindValue(Property<Boolean> property) {
        bindSelected(property);
        listener = id -> property.set(!Boolean.TRUE.equals(property.get()), this);
    }

    public void onClick(int id) {
        if (listener != null)
            listener.onClick(id);
    }

    @Override
    public boolean onTouchDown(float x, float y, int button) {
        pressed = true;
        return true;
    }

    @Override
    public void onTouchDragged(float x, float y) {
    }

    @Override
    public void onTouchUp(float x, float y, int button) {
        pressed = false;
        if (containsPointRelative(x, y))
            onClick(buttonId);
    }
}
