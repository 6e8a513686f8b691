package blob.icons;

/** Names of the icons menu items show. */
public final class Icons {
    /** No icon of its own. */
    public static final String defaultIcon = "";

    private Icons() {
    }
}
