package blob.velocity;

/** The speed of a drag, in pixels per 20 ms step, from its recent points. */
public final class VelocityTracker {
    private static final int SIZE = 8;
    private final float[] xs = new float[SIZE], ys = new float[SIZE];
    private final long[] times = new long[SIZE];
    private int count;
    public float velocityX, velocityY;

    public void reset() {
        count = 0;
        velocityX = velocityY = 0;
    }

    public void addPoint(float x, float y) {
        int i = count++ % SIZE;
        xs[i] = x;
        ys[i] = y;
        times[i] = System.nanoTime();
    }

    public void compute() {
        if (count < 2) {
            velocityX = velocityY = 0;
            return;
        }
        int last = (count - 1) % SIZE, first = (count - Math.min(count, SIZE)) % SIZE;
        float steps = Math.max(1, (times[last] - times[first]) / 20_000_000f);
        velocityX = (xs[last] - xs[first]) / steps;
        velocityY = (ys[last] - ys[first]) / steps;
    }
}
