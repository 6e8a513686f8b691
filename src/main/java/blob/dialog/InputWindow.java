package blob.dialog;

import blob.context.Context;
import blob.common.CloseListener;
import blob.metrics.Dimens;
import blob.input.ReturnListener;
import blob.input.TextEnteredListener;
import blob.input.TextInputDialog;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.layout.StackLayout;
import blob.validation.ProcessorInfo;

import com.badlogic.gdx.Input;

import java.util.List;

/**
 * A modal text input dialog window with validation and optional mask mode.
 *
 * <p>Displays an {@link InputPanel} inside a {@link Dialog} with an
 * "Ok" button. Supports input validation via {@link ProcessorInfo}
 * processors. Implements {@link ReturnListener} to submit the input
 * when Return is pressed.</p>
 */
public final class InputWindow extends Dialog
		implements ReturnListener, TextInputDialog {

    /** The InputPanel containing the text field. */
    private final InputPanel inputPanel;

    /** When set, Return does not submit the input. */
    private boolean keepOpenOnReturn;

    /** Listener notified after the input was submitted with Return. */
    private ReturnListener inputListener;

    /** Listener for validated text entry events. */
    private TextEnteredListener textListener;

    /**
     * Creates an input window with a text field and an "Ok" button.
     *
     * @param context the application context for UI access
     */
    public InputWindow(Context context) {
        super(context);

        inputPanel = new InputPanel(this.context);

        this.dismissible = false;

        // With a text listener, Ok closes only when the listener accepts the text. Without one, Ok
        // always closes.
        addButton("Ok", dialog -> {
            if (textListener != null) {
                // Validate via the registered text listener before closing.
                if (textListener.onTextEntered(inputPanel.text)) {
                    close();
                }
            } else {
                close();
            }
        });

        // The panel reports Return to this window, which decides whether to submit.
        inputPanel.returnListener = this;

        setContent(inputPanel);
    }

    /** Registers a listener that is told when the window closes. */
    @Override
    public final void setCloseListener(CloseListener listener) {
        // Adds a listener instead of replacing one, so each call registers one more.
        super.addCloseListener(listener);
    }

    /** Handles a key press. */
    @Override
    public final boolean keyDown(int keyCode) {
        // Escape keeps the default handling; other keys are dispatched.
        if (keyCode == Input.Keys.ESCAPE)
            return super.keyDown(keyCode);

        // Every key except Escape goes to dispatchKey, and its result is returned as the handled
        // flag.
        return dispatchKey(keyCode);
    }

    /** Shows the window. */
    @Override
    public final void open() {
        super.show();
    }

    /** Sets the masking mode for the text input. */
    @Override
    public final void setMaskMode(int mode) {
        // Only mode 1 masks the input; any other mode shows plain text.
        this.inputPanel.setMasked(mode == 1);
    }

    /** Sets the hint text for the input field. */
    public final void setInputHint(String hint) {
        this.inputPanel.setHint(hint);
    }

    /** Sets the text of the positive button. */
    public final void setPositiveText(String label) {
        this.positiveButton.setText(label);
    }

    /** Sets whether Return is ignored instead of submitting the input. */
    @Override
    public final void setKeepOpenOnReturn(boolean keepOpen) {
        // The panel and the window each keep the flag; returnPressed checks the window's copy.
        this.inputPanel.keepOpenOnReturn = keepOpen;
        this.keepOpenOnReturn = keepOpen;
    }

    /** Sets validation processors that check the input. */
    @Override
    public final void setValidators(List<ProcessorInfo> processors) {
        // The list is kept by reference; InputDialog passes in a copy of its own list.
        this.inputPanel.validators = processors;
    }

    /** Sets the callback that validates and accepts entered text. */
    @Override
    public final void setTextListener(TextEnteredListener listener) {
        this.textListener = listener;
    }

    /** Sets the input field that owns this window. */
    @Override
    public final void setOwner(InputDialog listener) {
        // The owner is told about Return only after a submit that closed the window.
        this.inputListener = listener;
    }

    /** Lays out the title and input above the button row. */
    @Override
    public final void layoutContent(float centerX, float centerY, float width, float height) {
        StackLayout modalLayout = new StackLayout(Dimens.spacing);

        LayoutBuilder stackBuilder = new ColumnLayout(0, Dimens.spacing);
        // Index 1 is the input panel, the second child added below, so it takes the spare height.
        stackBuilder.expandIndex = 1;

        stackBuilder.add(titleLabel);
        stackBuilder.add(inputPanel);

        modalLayout.content = stackBuilder.build();

        // Buttons are added in the order negative, neutral, positive; missing buttons are skipped.
        LayoutBuilder buttonRow = new RowLayout(2, Dimens.spacing);

        if (negativeButton != null) {
            buttonRow.add(negativeButton);
        }
        if (neutralButton != null) {
            buttonRow.add(neutralButton);
        }
        if (positiveButton != null) {
            buttonRow.add(positiveButton);
        }

        modalLayout.setFooter(buttonRow.build());

        modalLayout.apply(centerX, centerY, width, height);
    }

    /**
     * Handles Return from the input box. Validates and closes unless Return
     * is ignored.
     */
    @Override
    public final void returnPressed(int id) {
        // While kept open, Return neither validates, closes nor notifies the owner.
        if (keepOpenOnReturn) {
            return;
        }

        // The window closes before the owner is notified. The owner gets id 0 and replaces it with
        // its own button id.
        if (textListener == null || textListener.onTextEntered(inputPanel.text)) {
            close();

            if (inputListener != null) {
                inputListener.returnPressed(0);
            }
        }
    }

}
