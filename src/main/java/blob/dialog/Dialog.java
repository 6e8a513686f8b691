package blob.dialog;

import blob.buttons.Button;
import blob.color.ColorUtil;
import blob.common.CloseListener;
import blob.container.Container;
import blob.context.Context;
import blob.css.CssDocument;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.layout.StackLayout;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.util.Callbacks;
import blob.ui.Widget;

import com.badlogic.gdx.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * A modal window over the screen: a title, its content and up to three buttons (positive, negative,
 * neutral, in the order they are added). Escape, or a touch outside, closes a dismissible dialog.
 */
public class Dialog extends Container {
    public boolean dismissible = true;
    protected final Label titleLabel = new Label(context, "", 0);
    protected Button positiveButton, negativeButton, neutralButton;
    private Widget content;
    private final List<CloseListener> closeListeners = new ArrayList<>();
    private final float shade, background, border;
    private float panelX, panelY, panelWidth, panelHeight;

    public Dialog(Context context) {
        super(context);
        addChild(titleLabel);
        CssDocument.Section popup = palette.skin.getRule("popup").section;
        background = ColorUtil.parse(popup.getValue("background-color"));
        border = ColorUtil.parse(popup.getValue("border-color"));
        titleLabel.setColor(ColorUtil.parse(popup.getValue("color")));
        shade = ColorUtil.parse(palette.skin.getRule("popup overlay").section.getValue("background-color"));
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    public void setContent(Widget content) {
        this.content = content;
        addChild(content);
    }

    public Button addButton(String text, Callbacks.Callback<Dialog> action) {
        Button button = new Button(context, text);
        button.listener = id -> action.exec(this);
        if (positiveButton == null) positiveButton = button;
        else if (negativeButton == null) negativeButton = button;
        else neutralButton = button;
        addChild(button);
        return button;
    }

    public void addCloseListener(CloseListener listener) {
        closeListeners.add(listener);
    }

    public void show() {
        context.addWidget(this);
    }

    /** Closes the dialog as accepted. */
    public void close() {
        close(true);
    }

    private void close(boolean accepted) {
        context.removeWidget(this);
        for (CloseListener listener : closeListeners)
            listener.onClosed(accepted);
        dispose();
    }

    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.ESCAPE && dismissible) {
            close(false);
            return true;
        }
        return dispatchKey(keyCode);
    }

    /** Passes a key on to the dialog's widgets. */
    protected final boolean dispatchKey(int keyCode) {
        return super.onKeyDown(keyCode);
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        return keyDown(keyCode);
    }

    @Override
    protected void layout() {
        panelWidth = Math.min(width - Dimens.spacing * 4, Dimens.unitWidth * 12);
        panelHeight = Math.min(height - Dimens.spacing * 4, Dimens.unitHeight * 6);
        panelX = posX + (width - panelWidth) / 2;
        panelY = posY + (height - panelHeight) / 2;
        float pad = Dimens.spacing * 2;
        layoutContent(panelX + pad, panelY + pad, panelWidth - pad * 2, panelHeight - pad * 2);
    }

    /** Places the title, the content and the buttons within the dialog's inner area. */
    public void layoutContent(float x, float y, float width, float height) {
        StackLayout stack = new StackLayout(Dimens.spacing);
        LayoutBuilder column = new ColumnLayout(0, Dimens.spacing);
        column.add(titleLabel);
        if (content != null) column.add(content);
        stack.content = column.build();
        LayoutBuilder buttons = new RowLayout(4, Dimens.spacing);
        for (Button button : new Button[]{negativeButton, neutralButton, positiveButton})
            if (button != null) buttons.add(button);
        stack.setFooter(buttons.build());
        stack.apply(x, y, width, height);
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        renderer.setPackedColor(shade);
        renderer.drawTexture(batch, posX, posY, width, height);
        renderer.setPackedColor(background);
        renderer.drawTexture(batch, panelX, panelY, panelWidth, panelHeight);
        renderer.setPackedColor(border);
        drawFrame(renderer, panelX, panelY, panelWidth, panelHeight, Dimens.scale);
        super.draw(renderer, alpha);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (!super.touchDown(screenX, screenY, pointer, button) && dismissible
                && !(screenX >= panelX && screenX <= panelX + panelWidth && screenY >= panelY && screenY <= panelY + panelHeight))
            close(false);
        return true;
    }
}
