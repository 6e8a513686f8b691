/*
 * Extends a route cell so that, when the style setting is enabled, items are handled in pairs and
 * positions are mapped to item ids from the routes lookup. bind records which items of each group
 * get highlighted. onItemChanged drops changes to bound items, passes locked ones through, and
 * otherwise redirects the change to the first item of its pair. drawCell paints the bindings, the
 * selected slot and, for an unlocked selection, its partner. With the setting off, onItemChanged
 * and matches just defer to the base class.
 */
package blob.act;

import blob.config.Settings;
import blob.render.Renderer;
import blob.routing.Group;
import blob.routing.GroupList;
import blob.signal.Channel;
import blob.signal.RoutingTarget;

import java.util.ArrayList;
import java.util.List;

public final class TrackRowView extends RouteCell {

    /**
     * Read once from settings at construction.
     */
    private final boolean enabled;
    private final List<Binding> bindings;

    public TrackRowView(final Settings settings, final RoutingTarget model) {
        super(model);
        bindings = new ArrayList<>();
        enabled = settings.style.enabled;
    }

    @Override
    public final void onItemChanged(Group<Channel> e, Channel item) {
        if (!enabled){
            super.onItemChanged(e, item);
            return;
        }

        // A change to an item already in bindings is dropped without reaching the base class.
        for (Binding b : bindings) {
            if (b.node.group.id == e.id && b.item.id == item.id) {
                return;
            }
        }

        if (item.locked) {
            super.onItemChanged(e, item);
            return;
        }

        // items come in pairs; use the first item of the pair
        int srcRow = 0;
        // Items are matched with equals; an odd position maps to the one before it, so 3 becomes
        // 2, while an even one stays. If nothing matches, the item is left as given.
        for (int i = 0; i < e.items.size(); i++) {
            if (e.items.get(i).equals(item)) {
                if (i % 2 == 1) {
                    srcRow = i - 1;
                } else {
                    srcRow = i;
                }

                item = e.items.get(srcRow);
                break;
            }
        }

        final Group<Channel> it;
        // The pair's first item is swapped for the item with the same id from the routes group
        // sharing this group's id, when that group exists.
        if ((it = routes.findByKey(e.id)) != null) {
            for (Channel i : it.items) {
                if (i.getId() == item.id) {
                    item = i;
                    break;
                }
            }
        }

        super.onItemChanged(e, item);
    }

    @Override
    protected final boolean matches(RoutingPanel.RouteRow n, int id) {
        if (enabled) {
            final Group<Channel> e;
            final Channel item;
            if ((e = routes.findByKey(n.group.id)) != null) {
                if ((item = e.itemAt(id)) != null) {
                    id = item.getId();
                }
            }
        }
        return super.matches(n, id);
    }

    @Override
    public final void bind(RoutingPanel.RowSet model, GroupList<Channel> source) {
        super.bind(model, source);
        // Groups flagged showAll bind every item, others only the items marked bindable; each
        // binding keeps the item's position in its group.
        if (enabled) {
            for (RoutingPanel.RouteRow n : model.rows) {
                final Group<Channel> e;
                if ((e = n.group).showAll) {
                    for (int i = 0; i < e.items.size(); i++) {
                        bindings.add(new Binding(n, e.items.get(i), i));
                    }
                } else {
                    for (int i = 0; i < e.items.size(); i++) {
                        final Channel item;
                        if ((item = e.items.get(i)).bindable) {
                            bindings.add(new Binding(n, item, i));
                        }
                    }
                }
            }
        }
    }

    @Override
    final void drawCell(final Renderer renderer, final RouteGrid grid, final int y) {
        for (Binding b : bindings) {
            grid.drawHighlighted(renderer, b.node, b.index, y);
        }

        if (selectedItem == null) {
            return;
        }

        grid.drawSelected(renderer, selectedRow, selectedIndex, y);

        // The partner of a pair is the next slot, so an unlocked selection highlights both halves.
        if (enabled && !selectedItem.locked) {
            grid.drawSelected(renderer, selectedRow, selectedIndex + 1, y);
        }
    }

    /**
     * A bound item with its row and its position in the group, highlighted on every drawCell.
     */
    static final class Binding {
        public final RoutingPanel.RouteRow node;
        public final Channel item;
        public final int index;

        private Binding(final RoutingPanel.RouteRow node, final Channel item, final int index) {
            this.node = node;
            this.item = item;
            this.index = index;
        }
    }

}
