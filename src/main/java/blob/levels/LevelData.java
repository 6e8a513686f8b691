package blob.levels;

/** Levels of a row of bands, low to high, held for drawing. */
public final class LevelData {
    public final float[] values;

    public LevelData(int count) {
        values = new float[count];
    }
}
