package blob.dialog;

import blob.color.ColorUtil;
import blob.context.Context;
import blob.css.CssDocument;
import blob.input.ReturnListener;
import blob.label.Label;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.ui.Widget;
import blob.validation.ProcessorInfo;

import com.badlogic.gdx.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of text typed on the keyboard: Backspace deletes, Return goes to the return listener. It
 * shows the hint while empty, asterisks while masked, and a red frame while a validator refuses it.
 */
final class InputPanel extends Widget {
    String text = "";
    ReturnListener returnListener;
    boolean keepOpenOnReturn;
    List<ProcessorInfo> validators = new ArrayList<>();
    private String hint = "";
    private boolean masked;
    private final Label label = new Label(context, "", 3);
    private final float background, border, textColor, hintColor, invalidColor;

    InputPanel(Context context) {
        super(context);
        CssDocument.Section section = palette.skin.getRule("input").section;
        background = ColorUtil.parse(section.getValue("background-color"));
        border = ColorUtil.parse(section.getValue("border-color"));
        textColor = ColorUtil.parse(section.getValue("color"));
        hintColor = ColorUtil.parse(section.getValue("hint-color"));
        invalidColor = palette.errorColor.bright;
        bounds.y = Dimens.lineHeight * 1.4f;
    }

    void setHint(String hint) {
        this.hint = hint == null ? "" : hint;
        update();
    }

    void setMasked(boolean masked) {
        this.masked = masked;
        update();
    }

    private boolean valid() {
        for (ProcessorInfo validator : validators)
            if (!validator.accepts(text)) return false;
        return true;
    }

    @Override
    public void update() {
        boolean empty = text.isEmpty();
        label.setText(empty ? hint : masked ? "*".repeat(text.length()) : text);
        label.setColor(empty ? hintColor : textColor);
    }

    @Override
    protected void layout() {
        label.setBounds(posX, posY, width, height);
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        renderer.setPackedColor(background);
        renderer.drawTexture(batch, posX, posY, width, height);
        renderer.setPackedColor(valid() ? border : invalidColor);
        drawFrame(renderer, posX, posY, width, height, Dimens.scale);
        label.draw(renderer, alpha);
        if (!text.isEmpty() || hint.isEmpty()) {
            renderer.setPackedColor(textColor);
            float caret = text.isEmpty() ? label.textBounds.x : label.textBounds.x + label.textBounds.width + Dimens.scale;
            renderer.drawTexture(batch, caret, posY + height * 0.2f, Dimens.scale * 2, height * 0.6f);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        if (keyCode == Input.Keys.ENTER || keyCode == Input.Keys.NUMPAD_ENTER) {
            if (returnListener != null) returnListener.returnPressed(0);
            return true;
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        if (character == '\b') {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
        } else if (character >= ' ' && character != 127) {
            text += character;
        } else {
            return false;
        }
        update();
        return true;
    }

    @Override
    public boolean onTouchDown(float x, float y, int button) {
        return true;
    }

    @Override
    public void onTouchDragged(float x, float y) {
    }

    @Override
    public void onTouchUp(float x, float y, int button) {
    }
}
