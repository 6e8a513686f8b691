/*
 * Produces a rising sequence of values, reading the curve before stepping it.
 */
package blob.render;

public final class DecayCurve {
    float value;

    private void advance() {
        value += 10;
    }

    /**
     * First call gives 1864135.2 / 16777216, about 0.111; each call adds 10 afterwards.
     */
    public final float next() { // a non-linear curve
        final float y = compute();
        advance();
        return y;
    }

    private float compute() {
        return -1864135.2f / (this.value - 16777216.0f);
    }
}
