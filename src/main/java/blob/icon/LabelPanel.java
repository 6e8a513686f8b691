package blob.icon;

import blob.buttons.Button;
import blob.container.Container;
import blob.context.Context;
import blob.labels.IconLabel;
import blob.ui.ClickListener;

/** A button with an icon label over it; a click gives the panel's index to its listener. */
public class LabelPanel extends Container implements ClickListener {
    public final Button button;
    public final IconLabel label;
    public ClickListener clickListener;
    public int index;

    public LabelPanel(Context context, String icon, String text) {
        super(context);
        button = new Button(context, "");
        label = new IconLabel(context, text, icon, 1, 1);
        button.listener = this;
        addChild(button);
        addChild(label);
    }

    /** Shows the property as the button's pressed look and toggles it on a click. */
    public void bindEnabled(blob.property.Property<Boolean> enabled) {
        button.bindSelected(enabled);
        clickListener = id -> enabled.set(!Boolean.TRUE.equals(enabled.get()), this);
    }

    public void setText(String text) {
        label.setText(text);
    }

    @Override
    protected void layout() {
        button.setBounds(posX, posY, width, height);
        label.setBounds(posX, posY, width, height);
    }

    /** A touch the children leave is the panel's own: a click, whether the button shows or not. */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return super.touchDown(screenX, screenY, pointer, button) || handleTouchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return super.touchUp(screenX, screenY, pointer, button) | handleTouchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean onTouchDown(float x, float y, int pointer) {
        return true;
    }

    @Override
    public void onTouchUp(float x, float y, int pointer) {
        if (containsPointRelative(x, y))
            onClick(index);
    }

    @Override
    public void onClick(int id) {
        if (clickListener != null)
            clickListener.onClick(index);
    }
}
