package blob.and;

/**
 * Default values shared by the menu items.
 *
 */
public final class Defaults
{
    public static final String DEFAULT_FONT = null;
    /** The icon of a menu item that shows none. */
    public static final String noIcon = null;
    /** The icon of a menu item that takes the default one: none. */
    public static final String DEFAULT = noIcon;
    /** The same as {@link #DEFAULT}. */
    public static final String ICON = DEFAULT;
}
