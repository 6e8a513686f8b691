package blob.config;

/** How a routing destination takes its sources ({@link blob.act.TrackRowView}): {@code style.enabled} when in pairs, as a stereo one. */
public final class Settings {
    public final Style style;

    public Settings(boolean paired) {
        style = new Style(paired);
    }

    /** Whether the sources are taken two at a time. */
    public static final class Style {
        public final boolean enabled;

        Style(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
