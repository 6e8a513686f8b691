/*
 * Batch with no context, storage or mesh whose addVertex discards input; NULL is a shared
 * instance.
 */
package blob.batch;

public final class NullBatch extends VertexBatch {
    public static final NullBatch NULL = new NullBatch();

    public NullBatch() {
        super(null, 0, 0, 0);
    }

    @Override
    public final void addVertex(float x, float y, float z, float color, float u, float v) { }
}
