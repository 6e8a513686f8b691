package blob.dialogs;

import blob.context.Context;
import blob.dialog.Dialog;
import blob.geom.PointF;
import blob.input.InputHandler;
import blob.metrics.Dimens;
import blob.scroll.VerticalScrollPane;
import blob.text.MessageBody;
import blob.ui.Widget;
import blob.util.Callbacks;

/**
 * A message in a dialog, with buttons that close it; without buttons of its own it gets an "Ok".
 * Its setters return the dialog, to be chained. A long message scrolls. A subclass may add widgets
 * and lay them out with the message in {@link #buildContent()}.
 */
public class MessageDialog {
    protected final Context context;
    protected final MessageBody body;
    private final Dialog dialog;
    private final VerticalScrollPane content;
    private boolean hasButtons;
    /** The widgets added under the message; their preferred heights count in {@link #measureHeight}. */
    private final java.util.List<Widget> widgets = new java.util.ArrayList<>();

    public MessageDialog(Context context) {
        this(context, "");
    }

    public MessageDialog(Context context, String message) {
        this(context, message, new MessageBody(context, ""));
    }

    public MessageDialog(Context context, String title, String message) {
        this(context, message);
        setTitle(title);
    }

    public MessageDialog(Context context, String message, MessageBody body) {
        this.context = context;
        this.body = body;
        body.setText(message);
        dialog = new Dialog(context);
        content = new VerticalScrollPane(context) {
            {
                addItem(body);
            }

            @Override
            public PointF getPreferredSize() {
                bounds.y = Math.min(measureHeight(width, Dimens.lineHeight), Dimens.unitHeight * 4);
                return bounds;
            }

            @Override
            public void layout() {
                buildContent().setBounds(posX, posY, width, measureHeight(width, Dimens.lineHeight));
                super.layout();
            }
        };
        dialog.setContent(content);
    }

    public static MessageDialog create(Context context, String title, String message) {
        return new MessageDialog(context, message).setTitle(title);
    }

    public MessageDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public MessageDialog setMessage(String text) {
        body.setText(text);
        return this;
    }

    /** Whether a touch outside or Escape closes the dialog. */
    public MessageDialog setCancelable(boolean cancelable) {
        dialog.dismissible = cancelable;
        return this;
    }

    /** The button that accepts; the action, where given, runs after the dialog closed. */
    public MessageDialog addPositive(String text, Callbacks.Callback<MessageDialog> action) {
        return addButton(text, action);
    }

    /** The button that declines; the action, where given, runs after the dialog closed. */
    public MessageDialog addNegative(String text, Callbacks.Callback<MessageDialog> action) {
        return addButton(text, action);
    }

    /** The button of the main choice; the action, where given, runs after the dialog closed. */
    public MessageDialog addPrimaryButton(String text, Callbacks.Callback<MessageDialog> action) {
        return addButton(text, action);
    }

    /** The button of the other choice; the action, where given, runs after the dialog closed. */
    public MessageDialog addSecondaryButton(String text, Callbacks.Callback<MessageDialog> action) {
        return addButton(text, action);
    }

    /** Shows a message with an "Ok" button. */
    public static void showMessage(Context context, String title, String message) {
        create(context, title, message).show();
    }

    /** The button that cancels; the action, where given, runs after the dialog closed. */
    public MessageDialog addCancelButton(String text, Callbacks.Callback<MessageDialog> action) {
        return addButton(text, action);
    }

    /** A further choice; the action, where given, runs after the dialog closed. */
    public MessageDialog addOption(String text, Callbacks.Callback<MessageDialog> action) {
        return addButton(text, action);
    }

    /** Runs the action when the dialog closes, however it closes. */
    public MessageDialog setOnDismiss(Callbacks.Callback<MessageDialog> action) {
        dialog.addCloseListener(accepted -> action.exec(this));
        return this;
    }

    /** Adds a widget that {@link #buildContent()} places. */
    public void addWidget(Widget widget) {
        content.addItem(widget);
        widgets.add(widget);
    }

    /** Places the message and the widgets added: by default the message alone. */
    public InputHandler buildContent() {
        return body;
    }

    /** The height the content wants. */
    public float measureHeight(float maxWidth, float fontHeight) {
        float height = body.getPreferredSize().y;
        for (Widget widget : widgets)
            height += widget.getPreferredSize().y;
        return height;
    }

    public MessageDialog addButton(String text, Callbacks.Callback<MessageDialog> action) {
        hasButtons = true;
        dialog.addButton(text, d -> {
            d.close();
            if (action != null) {
                action.exec(this);
            }
        });
        return this;
    }

    public void show() {
        if (!hasButtons) {
            addButton("Ok", null);
        }
        dialog.show();
    }
}
