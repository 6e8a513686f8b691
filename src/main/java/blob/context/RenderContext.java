/*
 * Pairs a shader with a pluggable factory so callers get vertex batches built against this
 * context.
 */
package blob.context;

import blob.batch.VertexBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public final class RenderContext {
    public final ShaderProgram shader;
    private final BatchFactory factory;

    public RenderContext(ShaderProgram shader, BatchFactory factory) {
        this.shader = shader;
        this.factory = factory;
    }

    public final VertexBatch createBatch() {
        // Passes this context to the factory with fixed limits of 25000 vertices and 50000
        // indices.
        return factory.create(this, 25000, 50000);
    }

    public interface BatchFactory {
        VertexBatch create(RenderContext context, int maxVertices, int maxIndices);
    }
}
