package blob.dialog;

import blob.context.Context;
import blob.editor.ValueEditor;
import blob.param.OptionParam;
import blob.property.Property;

/** The value editor of one parameter under a title: the typed value is set on the parameter. */
public final class ParamDialog {
    private final ValueEditor editor;
    private String title;
    private boolean modal;

    public ParamDialog(Context context, String title) {
        this.editor = new ValueEditor(context, null);
        this.title = title;
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setParameter(Property<Float> param, OptionParam format) {
        editor.edit(param, format);
    }

    public void show() {
        editor.show();
    }
}
