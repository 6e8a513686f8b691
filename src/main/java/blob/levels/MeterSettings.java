package blob.levels;

/** The meter settings of a console's model: the scale its meters are drawn in. */
public final class MeterSettings {
    public Levels levels = new Levels();
}
