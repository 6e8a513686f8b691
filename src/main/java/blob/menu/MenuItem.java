/*
 * Tree node for menu contents: type -1 marks a group whose children list holds its entries, order
 * ranks items when MenuView sorts them, and toggle can tie an item to a boolean property. Children
 * are added through addChildren, addItem or addGroup, each appending to the public list.
 */
package blob.menu;

import blob.and.Defaults;
import blob.property.Property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An item to be displayed in a contextual menu.
 *
 */
public final class MenuItem
{
    @interface MenuItemType {}

    public final List<MenuItem> children = new ArrayList<>();
    public final int type;
    public final int order;
    public final String title;
    public final String label;
    public boolean selected = false;
    /** optionally mapped to a toggle */
    public Property<Boolean> toggle;

    /**
     * Builds a group (type -1) with no title, as used for a root.
     */
    public MenuItem()
    {
        type = -1;
        title = null;
        order = 1;
        label = Defaults.DEFAULT_FONT;
    }

    public MenuItem(String title)
    {
        type = 0;
        this.title = title;
        order = 1;
        label = Defaults.DEFAULT_FONT;
    }

    public MenuItem(int type, String title, String label, int order)
    {
        this.type = type;
        this.title = title;
        this.order = order;
        this.label = label;
    }

    public final void addChildren(MenuItem[] items)
    {
        children.addAll(Arrays.asList(items));
    }

    /**
     * Prunes only direct children that are groups without children; it does not recurse, so a
     * group holding just an empty group stays.
     */
    public final void removeEmptyGroups()
    {
        for (Iterator<MenuItem> iterator = children.iterator(); iterator.hasNext(); ) {
            MenuItem h = iterator.next();
            if (h.type == -1) {
                if (h.children.isEmpty()) {
                    iterator.remove();
                }
            }
        }
    }

    public final MenuItem addItem(int type, String title, String label, @MenuItemType int order)
    {
        MenuItem item = new MenuItem(type, title, label, order);
        children.add(item);
        return item;
    }

    public final MenuItem addGroup(String title, String label, @MenuItemType int order)
    {
        MenuItem item = new MenuItem(-1, title, label, order);
        children.add(item);
        return item;
    }

    public final void sortByTitle()
    {
        // Every child's title must be non-null, since compareToIgnoreCase is called on the title
        // of either item.
        Collections.sort(children, (a, b) -> a.title.compareToIgnoreCase(b.title));
    }

    @Override
    public final String toString()
    {
        return super.toString() + " " + title;
    }
}
