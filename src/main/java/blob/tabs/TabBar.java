package blob.tabs;

import blob.buttons.Button;
import blob.container.Container;
import blob.context.Context;
import blob.input.InputHandler;
import blob.layout.RowLayout;
import blob.metrics.Dimens;
import blob.property.Property;

/** A row of tabs: a click selects a tab, setting the bound value to its id; the selected tab is lit. */
public final class TabBar extends Container {
    private final TabItem[] items;
    private final Button[] buttons;

    public TabBar(Context context, TabItem[] items) {
        super(context);
        this.items = items;
        buttons = new Button[items.length];
        for (int i = 0; i < items.length; i++) {
            buttons[i] = new Button(context, items[i].title);
            addChild(buttons[i]);
        }
    }

    /** Follows and sets the selected tab's id. */
    public void bind(Property<Integer> selected) {
        for (int i = 0; i < items.length; i++) {
            int id = items[i].id;
            buttons[i].setOnClick(ignored -> selected.set(id, this));
        }
        selected.addListener((id, source) -> light(id));
        light(selected.get());
    }

    private void light(Integer id) {
        for (int i = 0; i < items.length; i++)
            buttons[i].setLit(id != null && items[i].id == id);
    }

    @Override
    public InputHandler buildLayout() {
        RowLayout row = new RowLayout(0, Dimens.spacing);
        for (Button button : buttons)
            row.add(button);
        return row.build();
    }
}
