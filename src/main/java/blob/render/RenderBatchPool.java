/*
 * Keeps one level's sprite batch slots and reuses them from frame to frame. obtain hands out the
 * slot at nextIndex and creates a new batch only when the list is used up. findLast searches the
 * slots handed out since the last snapshot. flush ends those slots in priority order and winds the
 * counters back, while the slot objects stay in the list for the next frame.
 */
package blob.render;

import blob.util.Provider;

import com.badlogic.gdx.graphics.g2d.BatchPool;
import com.badlogic.gdx.graphics.g2d.LayerPolygonSpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class RenderBatchPool {
    final List<BatchSlot> batches = new ArrayList<>(5);
    /**
     * Number of slots handed out since the last flush; slots at this index and above are spare.
     */
    int nextIndex = 0;
    /**
     * findLast looks no lower than this index, so slots handed out before a snapshot are not
     * picked again.
     */
    int flushIndex = 0;
    BatchSlot first;
    private final BatchPool pool;

    RenderBatchPool(Renderer renderer) {
        this.pool = renderer;
    }

    public final void snapshot() {
        flushIndex = nextIndex;
    }

    public final BatchSlot obtain() {
        final BatchSlot ret;
        if (nextIndex < batches.size()) {
            (ret = batches.get(nextIndex++)).batch.reset();
            ret.priority = 50;
            return ret;
        }
        final LayerPolygonSpriteBatch b = new LayerPolygonSpriteBatch(pool);
        ret = new BatchSlot(b);
        if (batches.isEmpty()) {
            first = ret;
            first.priority = 50;
        }
        batches.add(ret);
        nextIndex++;
        return ret;
    }

    public final void flush(final Matrix4 originalTransform) {
        // Lower priority ends first, so a slot at 20 ends before those at 50; each batch's end is
        // passed the batch that ended before it.
        Collections.sort(batches, (o1, o2) -> o1.priority - o2.priority);
        LayerPolygonSpriteBatch last = null;
        for (int i = 0; i < batches.size(); i++) {
            final BatchSlot ret;
            (ret = batches.get(i)).priority = Integer.MAX_VALUE; /* force it to go to the end */
            if (i < nextIndex) {
                LayerPolygonSpriteBatch batch;
                (batch = ret.batch).drawing = false;
                batch.setProjectionMatrix(originalTransform);
                batch.end(last);
                last = batch;
            }
        }
        // Slot 0 after the sort stays in use as the new first slot, so counting restarts at 1;
        // flush needs at least one slot in the list.
        nextIndex = 1;
        flushIndex = 0;
        first = batches.get(0);
        first.priority = 50;
        first.batch.reset();
    }

    public final BatchSlot findLast(Provider.Filter<Boolean, BatchSlot> predicate) {
        for (int i = nextIndex - 1; i >= flushIndex; i--) {
            final BatchSlot ret = batches.get(i);
            if (predicate.get(ret))
                return ret;
        }
        return null;
    }
}
