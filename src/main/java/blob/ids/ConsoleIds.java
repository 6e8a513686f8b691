package blob.ids;

/** The keys that a module's values are found by. */
public final class ConsoleIds {
    public static final String FREQUENCY = "freq";
    /** The values of a channel strip. */
    public static final String STRIP_PREFIX = "strip";
    /** An echo tap's level and whether it is on. */
    public static final String LEVEL = "level", ENABLED = "on";
    /** A dial's value. */
    public static final String DIAL_KEY = "value";

    private ConsoleIds() {
    }

    /** The keys of a channel strip's values, after {@link #STRIP_PREFIX}. */
    public static final class Strip {
        public static final String FADER = "fader";
        public static final String MUTE = "mute";
        public static final String SELECT = "select";
    }

    /** The dials. */
    public static final class Dial {
        public static final String PREFIX = "dial";
    }

    /** A channel's meter. */
    public static final class Meter {
        public static final String KEY = "meter";
    }
}
