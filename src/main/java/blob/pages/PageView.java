package blob.pages;

import blob.buttons.Button;
import blob.container.Container;
import blob.context.Context;
import blob.form.FormItem;
import blob.form.FormPage;
import blob.form.FormSection;
import blob.input.InputHandler;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.metrics.Dimens;
import blob.ui.Widget;

/** Shows a settings form: each section's title, then its items' widgets one a row, then a Reset button where the form has one. */
public final class PageView extends Container {
    public PageView(Context context, FormPage page) {
        super(context);
        for (FormSection section : page.sections) {
            addChild(new Label(context, section.title));
            for (FormItem item : section.items)
                addChild(item.createWidget(context));
        }
        if (page.onReset != null) {
            Button reset = new Button(context, "Reset");
            reset.listener = id -> page.onReset.run();
            addChild(reset);
        }
    }

    @Override
    public InputHandler buildLayout() {
        // in equal parts, so that the whole form fits the dialog
        LayoutBuilder column = new ColumnLayout(2, Dimens.spacing);
        for (Widget child : children)
            column.add(child);
        return column;
    }
}
