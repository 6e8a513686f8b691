package blob.adh;

import blob.ui.ClickListener;
import blob.metrics.Dimens;
import blob.abx.ItemLabel;
import blob.acl.ItemCell;
import blob.acn.Switch;
import blob.container.Container;
import blob.context.Context;
import blob.menu.MenuItem;
import blob.input.InputHandler;
import blob.layout.LayoutBuilder;
import blob.layout.ColumnLayout;
import blob.layout.FrameLayout;
import blob.task.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * A container that renders a list of menu items arranged in a
 * column, wrapped by a section layout.
 * <p>
 * Each item is an {@link ItemLabel} wrapped in an {@link ItemCell}.
 * Items with children are traversed recursively; of the leaves, only
 * those whose {@code order} equals zero and that have a label are added.
 * <p>
 * The item cells are cleared and rebuilt whenever
 * {@link #rebuild(MenuItem)} is called.
 */
public final class ItemGroup extends Container {
    /** The background view that wraps the item column. */
    private final Switch contentView = new Switch(context);

    /** Click listener applied to each item cell. */
    private ClickListener clickListener;

    /** The item cells currently displayed, rebuilt by {@link #rebuild}. */
    private final List<ItemCell<ItemLabel>> children = new ArrayList<>();

    /**
     * Creates a new item column with no items.
     *
     * @param context the application-wide context
     */
    public ItemGroup(Context context) {
        super(context);
        addChild(contentView);
    }

    /**
     * Clears all current item cells and rebuilds them from the child list
     * of the given root {@link MenuItem}, on a {@link Task}.
     *
     * @param menuItem the root menu item whose children are used
     *                 as the source of items to display
     */
    public final void rebuild(MenuItem menuItem) {
        new Task(
            () -> {
                // Each cell is detached from the container before the list is cleared; clearing
                // first would leave the old cells attached with nothing tracking them.
                children.forEach(this::removeChild);
                children.clear();
                // The root's children are read when the task runs, not when rebuild is called.
                collect(menuItem.children);
            }
        ).post();
    }

    /**
     * Recursively collects items from the given list.
     * <p>
     * Items with children are traversed rather than added. Other items are
     * added only if their {@code order} is zero and their label is set.
     *
     * @param items the list of menu items to iterate
     */
    private void collect(List<MenuItem> items) {
        for (MenuItem item : items) {
            if (!item.children.isEmpty()) {
                // A parent is never shown itself; only its leaves can be.
                collect(item.children);
                continue;
            }
            // A leaf with a nonzero order or a null label is skipped.
            if (item.order == 0 && item.label != null) {
                ItemLabel label = new ItemLabel(context, item.label);
                ItemCell<ItemLabel> cell = new ItemCell<>(context, label, item.type);
                // A cell takes the listener current at build time; setClickListener later updates
                // cells that already exist.
                cell.clickListener = clickListener;
                children.add(cell);
                addChild(cell);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Click listener
    // -------------------------------------------------------------------------

    /**
     * Applies the given click listener to the column. The listener is
     * forwarded to every existing item cell.
     *
     * @param listener the click listener to apply
     */
    public final void setClickListener(ClickListener listener) {
        clickListener = listener;
        for (ItemCell<ItemLabel> item : children) {
            item.clickListener = listener;
        }
    }

    /**
     * Assigns a scale to all content views managed by the column.
     *
     * @param scale scale to apply
     */
    public final void applyScale(float scale) {
        for (ItemCell<ItemLabel> cell : children) {
            cell.content.setScale(scale, scale);
        }
        bounds.x = 0.0f;
        bounds.y = 0.0f;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Lays the item cells out in a column and wraps it in a {@link FrameLayout}
     * with the content view as the background.
     *
     * @return the built section handler wrapping the column layout
     */
    @Override
    public final InputHandler buildLayout() {
        LayoutBuilder builder = new ColumnLayout(
                0,
                Dimens.spacing
            );
        // Cells are laid out in the order collect added them, which is depth-first through the
        // menu tree.
        for (ItemCell<ItemLabel> o : children) {
            builder.add(o);
        }
        return new FrameLayout(contentView, builder.build()).build();
    }
}
