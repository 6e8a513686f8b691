package blob.window;

import blob.context.Context;
import blob.editor.ValueEditor;

/** Creates the editor that a typed value is entered in. */
public interface EditorFactory {
    ValueEditor createEditor(Context context);
}
