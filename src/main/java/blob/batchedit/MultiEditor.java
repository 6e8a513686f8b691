package blob.batchedit;

import blob.app.AppContext;
import blob.context.Context;
import blob.editor.ValueEditor;
import blob.property.Property;
import blob.source.ValueSource;
import blob.window.EditorFactory;

import java.util.function.Supplier;

/** The value editor of an element that edits several values at once: a typed value is set on all of its source's values. */
public final class MultiEditor implements EditorFactory {
    private Supplier<ValueSource> source = () -> null;
    private AppContext<?> console;

    /** The values to edit, as the source gives them when the editor applies, on the console. */
    public void bind(Supplier<ValueSource> source, AppContext<?> console) {
        this.source = source;
        this.console = console;
    }

    @Override
    public ValueEditor createEditor(Context context) {
        ValueEditor editor = new ValueEditor(context, null);
        editor.onApply = value -> {
            ValueSource values = source.get();
            if (values != null && console != null)
                for (Property<Float> p : values.getValues())
                    p.set(value, this);
        };
        return editor;
    }
}
