/*
 * Adds labelled items with icons and fixed ids to a menu. The resize item also gets a
 * ToggleOption, which reads its starting state from a flag in the host's settings and writes each
 * change back there; the caller keeps the option to flip it and to attach a callback.
 */
package blob.menu;

import blob.util.Callbacks;
import blob.host.Host;
import blob.property.Property;
import blob.factory.PropertyFactory;
import blob.settings.Settings;

/**
 * Factory methods for creating various (contextual menu) items.
 *
 */
public final class MenuItems
{
    public static void addMuteGroupsItem(MenuItem menu)
    {
        menu.addItem(3, "Mute Groups", "buttons", 0);
    }

    public static void addCopyItem(MenuItem menu)
    {
        menu.addItem(47, "Copy", "copy", 0);
    }

    public static void addPasteItem(MenuItem menu)
    {
        menu.addItem(1, "Paste", "paste", 0);
    }

    public static void addResetItem(MenuItem menu)
    {
        menu.addItem(17, "Reset", "undo", 0);
    }

    public static void addPreviousItem(MenuItem menu)
    {
        menu.addItem(12, "Previous", "back", 0);
    }

    public static void addNextItem(MenuItem menu)
    {
        menu.addItem(11, "Next", "next", 0);
    }

    public static ToggleOption addResizeItem(MenuItem menu, int type, Host saveManager)
    {
        MenuItem child = menu.addItem(39, "Resize", "resize", 0);
        Settings settings = saveManager.services.preferences.getSettings();
        ToggleOption or = new ToggleOption(settings, type);
        // The child item shares the option's property, so a later toggle() changes the value this
        // item holds.
        child.toggle = or.property;
        return or;
    }

    /**
     * A toggle bound to a flag of the settings.
     */
    public static final class ToggleOption
    {
        final Property<Boolean> property;
        private final Settings settings;
        private final int index;
        public Callbacks.Callback<Boolean> callback;

        public ToggleOption(Settings s, int i)
        {
            settings = s;
            index = i;
            property = PropertyFactory.create(s.isEnabled(i));
        }

        public final void toggle()
        {
            // The property is flipped first, so the settings write and the callback both see the
            // new value: false becomes true, and true is stored.
            property.set(!property.get(), this);
            settings.setEnabled(index, property.get());
            if (callback != null) {
                callback.exec(property.get());
            }
        }
    }
}
