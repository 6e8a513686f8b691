package blob.cf;

/**
 * The program's own settings, kept as "config.json" in its settings folder: its @Persist fields
 * are read from there.
 */
public final class Config {
}
