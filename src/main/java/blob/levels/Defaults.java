package blob.levels;

/** The scales the meters are drawn in by default: one for each side of a stereo pair. */
public final class Defaults {
    public static final Levels curveA = new Levels();
    public static final Levels curveB = new Levels();

    private Defaults() {
    }
}
