package blob.batch;

import blob.context.RenderContext;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BatchPoolTest {
    static final class PlainBatch extends VertexBatch {
        PlainBatch(RenderContext context, int maxVertices, int maxIndices) {
            super(context, maxVertices, maxIndices, 2);
        }

        @Override
        public void addVertex(float x, float y, float z, float color, float u, float v) {
            vertices[vertexOffset++] = x;
            vertices[vertexOffset++] = y;
        }
    }

    @Test
    void anEmptyBatchOfTheContextIsReused() {
        RenderContext one = new RenderContext(null, PlainBatch::new), two = new RenderContext(null, PlainBatch::new);
        BatchPool pool = new BatchPool();
        VertexBatch batch = pool.obtain(one);
        assertSame(batch, pool.obtain(one));
        assertNotSame(batch, pool.obtain(two));
        batch.addVertex(1, 2, 0, 0, 0, 0);
        assertNotSame(batch, pool.obtain(one));
    }

    @Test
    void indicesFollowTheVerticesAlreadyAdded() {
        PlainBatch batch = new PlainBatch(null, 8, 4);
        batch.addVertex(0, 0, 0, 0, 0, 0);
        batch.addIndices(new short[]{0, 1, 2});
        batch.addRepeatedIndices(new short[]{0, 1}, 2);
        assertArrayEquals(new short[]{1, 2, 3, 1, 2, 5, 6}, java.util.Arrays.copyOf(batch.indices, 7));
        assertTrue(batch.hasSpace(6, 4));
        assertFalse(batch.hasSpace(7, 4));
        assertFalse(batch.canFit(8, 1));
    }
}
