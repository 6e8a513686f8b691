package blob.editor;

import blob.buttons.Button;
import blob.container.Container;
import blob.context.Context;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.mixer.NameStore;
import blob.property.Property;
import blob.ui.ClickListener;

/** The names of a store as buttons: a click sets the bound value to that name and tells the listener. */
public final class NameEditor extends Container {
    private Property<String> target;

    public NameEditor(Context context, NameStore store, ClickListener listener) {
        super(context);
        for (String name : store.getNames()) {
            Button button = new Button(context, name);
            button.listener = id -> {
                if (target != null)
                    target.set(name, this);
                listener.onClick(0);
            };
            addChild(button);
        }
    }

    public void bind(Property<String> target) {
        this.target = target;
    }

    @Override
    protected void layout() {
        LayoutBuilder column = new ColumnLayout(0, blob.metrics.Dimens.spacing);
        children.forEach(column::add);
        column.build().place(posX, posY, width, height);
    }
}
