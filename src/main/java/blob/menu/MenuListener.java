package blob.menu;

import blob.ui.Widget;

/**
 * Receives a notification when a menu item was selected.
 *
 */
public interface MenuListener
{
    public void menuItemSelected(int id, Widget v);
}
