package blob.xn;

/** Levels drawn over the channels: pairs per channel, written by the driver and read by the view. */
public final class Overlay {
    public final Buffer pixels = new Buffer(62);

    /** Two arrays: the driver fills one while the view reads the other. */
    public static final class Buffer {
        private float[] front, back;
        private Object owner;

        Buffer(int size) {
            front = new float[size];
            back = new float[size];
        }

        public synchronized float[] acquire() {
            return back;
        }

        /** Makes what was written the values the view reads. */
        public synchronized void release(Object owner) {
            float[] written = back;
            back = front;
            front = written;
            this.owner = owner;
        }

        public synchronized float[] read() {
            return front;
        }
    }
}
