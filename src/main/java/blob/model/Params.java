package blob.model;

/** The keys of a parameter node's common values: its level and whether it is on. */
public final class Params {
    public static final String LEVEL = "level", ENABLED = "enabled";

    private Params() {
    }
}
