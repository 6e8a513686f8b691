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
import blob.menu.MenuItem;
import blob.menu.MenuPopup;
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
    private Button menuButton;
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

    /** A dialog that tells the text under the title, closed with OK. */
    public static Dialog inform(Context context, String title, String text) {
        Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        dialog.setContent(new Label(context, text));
        dialog.addButton("OK", Dialog::close);
        return dialog;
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

    /** Adds OK, which runs the action and closes the dialog, and Cancel, which only closes it. */
    public void onConfirm(Callbacks.Callback<Dialog> action) {
        addButton("OK", dialog -> {
            action.exec(this);
            close();
        });
        addButton("Cancel", dialog -> close(false));
    }

    public void addCloseListener(CloseListener listener) {
        closeListeners.add(listener);
    }

    /** Runs the action when the dialog closes, however it closes. */
    public void setOnClose(Callbacks.Callback<Dialog> action) {
        addCloseListener(accepted -> action.exec(this));
    }

    /** Adds a widget that the dialog's own layout places. */
    public void addWidget(Widget widget) {
        addChild(widget);
    }

    /**
     * Builds the dialog's menu; a dialog with entries in it gets a button that opens them, and
     * the chosen entry goes to {@link #menuItemSelected}.
     */
    public void buildMenu(MenuItem menu) {
    }

    public void menuItemSelected(int itemId, Widget item) {
    }

    /** The width the dialog's inner area wants, at most the given one. */
    public float prefWidth(float maxWidth) {
        return Math.min(maxWidth, Dimens.unitWidth * 12);
    }

    /** The height the dialog's inner area wants, at most the given one. */
    public float prefHeight(float width, float maxHeight) {
        return Math.min(maxHeight, Dimens.unitHeight * 6);
    }

    public void show() {
        MenuItem menu = new MenuItem();
        buildMenu(menu);
        if (!menu.children.isEmpty()) {
            menuButton = new Button(context, "...");
            menuButton.listener = id -> context.addWidget(new MenuPopup(context, menu, menuButton,
                    action -> menuItemSelected(action, menuButton)));
            addChild(menuButton);
        }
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
        float pad = Dimens.spacing * 2;
        float innerWidth = prefWidth(width - pad * 4);
        float innerHeight = prefHeight(innerWidth, height - pad * 4);
        panelWidth = innerWidth + pad * 2;
        panelHeight = innerHeight + pad * 2;
        panelX = posX + (width - panelWidth) / 2;
        panelY = posY + (height - panelHeight) / 2;
        // the title stands above the inner area, with the menu button beside it
        float header = Dimens.lineHeight + Dimens.spacing;
        panelY -= header / 2;
        panelHeight += header;
        titleLabel.setBounds(panelX + pad, panelY + pad / 2, innerWidth, Dimens.lineHeight);
        if (menuButton != null)
            menuButton.setBounds(panelX + panelWidth - pad - Dimens.unitWidth, panelY + pad / 2, Dimens.unitWidth, Dimens.lineHeight);
        layoutContent(panelX + pad, panelY + pad / 2 + header, innerWidth, innerHeight);
    }

    /** Places the content and the buttons within the dialog's inner area, below its title. */
    public void layoutContent(float x, float y, float width, float height) {
        StackLayout stack = new StackLayout(Dimens.spacing);
        LayoutBuilder column = new ColumnLayout(0, Dimens.spacing);
        if (content != null) column.add(content);
        // content taller than the inner area gets the room the buttons leave (a list then scrolls)
        if (content != null && content.getPreferredSize().y > height) column.expandIndex = 0;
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
