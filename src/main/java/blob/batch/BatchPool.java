/*
 * Reuses vertex batches: obtain returns a remembered batch tied to the given context that holds no
 * vertices, or else creates one from the context and remembers it; disposeAll frees every
 * remembered batch and forgets them.
 */
package blob.batch;

import blob.context.RenderContext;

import java.util.ArrayList;
import java.util.List;

public final class BatchPool {
    private final List<VertexBatch> batches = new ArrayList<>();

    public final VertexBatch obtain(RenderContext context) {
        for (VertexBatch batch : batches) {
            // Batch must use the current context.
            // Check if the batch currently has any vertices.
            if (batch.usesContext(context) && !batch.hasVertices())
                return batch;
        }
        VertexBatch batch = context.createBatch();
        batches.add(batch);
        return batch;
    }

    public final void disposeAll() {
        for (VertexBatch batch : batches)
            batch.dispose();
        batches.clear();
    }
}
