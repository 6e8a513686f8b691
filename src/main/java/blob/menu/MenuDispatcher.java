/*
 * Forwards each menu selection, with its item id and widget, unchanged to the context given at
 * construction.
 */
package blob.menu;

import blob.context.Context;
import blob.ui.Widget;

public final class MenuDispatcher
        implements MenuListener
{
    private final Context host;

    public MenuDispatcher(Context f)
    {
        host = f;
    }

    @Override
    public final void menuItemSelected(int id, Widget v)
    {
        host.handleMenuItem(id, v);
    }
}
