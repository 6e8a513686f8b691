package blob.editor;

import blob.app.AppContext;
import blob.config.Config;
import blob.context.Context;
import blob.dw.Strip;
import blob.form.ChoiceButton;
import blob.theme.UiTheme;

/** Pickers of the console's inputs. */
public final class Inputs {
    private Inputs() {
    }

    /** Picks the input that feeds the talkback (the config's source) among the console's input strips, by their names. */
    public static final class Picker extends ChoiceButton {
        public Picker(Context context) {
            super(context);
            setTitle("Input");
            setVisible(false);
        }

        public void bind(Config config, Strip[] strips, AppContext<?> device, UiTheme skin) {
            int count = Math.min(strips.length, device.layout.inputs.count);
            String[] names = new String[count];
            Object[] values = new Object[count];
            for (int i = 0; i < count; i++) {
                String name = strips[i].channel.label.text();
                names[i] = name == null || name.isEmpty() ? "Input " + (i + 1) : name;
                values[i] = i;
            }
            setChoices(names, values);
            select(config.source);
            setVisible(count > 0);
        }
    }
}
