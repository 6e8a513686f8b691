package blob.toolbar;

import blob.buttons.NoteButton;
import blob.container.Container;
import blob.context.Context;
import blob.input.InputHandler;
import blob.layout.RowLayout;
import blob.menu.MenuItem;
import blob.metrics.Dimens;
import blob.ui.ClickListener;

/** Bars of actions at a panel's foot. */
public final class ActionBar {
    private ActionBar() {
    }

    /** A row of buttons, one for each menu item; a click tells the listener the item's type. */
    public static final class TargetSelector extends Container {
        public ClickListener listener;

        public TargetSelector(Context context, MenuItem[] items) {
            super(context);
            for (MenuItem item : items) {
                NoteButton button = new NoteButton(context, item.title, item.type);
                button.listener = id -> {
                    if (listener != null) listener.onClick(id);
                };
                addActor(button);
            }
        }

        @Override
        public InputHandler buildLayout() {
            RowLayout row = new RowLayout(0, Dimens.unit);
            for (var child : children) row.add(child);
            return row;
        }
    }
}
