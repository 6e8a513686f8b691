/*
 * Holds interleaved vertex floats and short indices until flush uploads the used part to the mesh,
 * draws it as triangles with the context's shader and empties the batch. Subclasses create the
 * mesh and write vertices; vertexOffset counts floats, so a vertex number is vertexOffset divided
 * by vertexSize.
 */
package blob.batch;

import blob.context.RenderContext;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Matrix4;

public abstract class VertexBatch {
    final float[] vertices;
    final short[] indices;
    public final RenderContext context;
    public final float[] extra0 = new float[4];
    public final float[] extra1 = new float[4];
    public final float[] extra2 = new float[4];
    private final int vertexSize;
    Mesh mesh;
    int vertexOffset;
    int indexCount;

    public VertexBatch(RenderContext context, int maxVertices, int maxIndices, int vertexSize) {
        this.context = context;
        // Indices are shorts, so vertex numbers above 32767 could not be addressed.
        if (maxVertices > 0x7fff) {
            throw new IllegalArgumentException(
                    "Can't have more than 32767 vertices per batch: " + maxVertices);
        }
        this.vertexSize = vertexSize;
        this.vertices = new float[maxVertices * vertexSize];
        this.indices = new short[maxIndices * 3];
    }

    public void setProjectionMatrix(Matrix4 projection) {
        context.shader.setUniformMatrix("u_projTrans", projection);
    }

    public abstract void addVertex(float x, float y, float z, float color, float u, float v);

    public final void addIndices(short[] indices) {
        short[] src = this.indices;
        int offset = indexCount;
        // Indices are relative to the next vertex to be written, so a shape's indices go in before
        // its vertices: with vertexSize 6 and vertexOffset 24, base is 4 and {0,1,2} become
        // {4,5,6}.
        short base = (short) (vertexOffset / vertexSize);
        for (int i = 0, length = indices.length; i < length; i++)
            src[offset++] = (short) (base + indices[i]);
        indexCount = offset;
    }

    public final void addRepeatedIndices(short[] indices, int times) {
        short[] src = this.indices;
        int offset = indexCount;
        short base = (short) (vertexOffset / vertexSize);
        // each repetition shifts the indices by four vertices
        for (int i = 0; i < times; i++, base += 4) {
            for (int j = 0, length = indices.length; j < length; j++)
                src[offset++] = (short) (base + indices[j]);
        }
        indexCount = offset;
    }

    public final boolean usesContext(RenderContext context) {
        return this.context == context;
    }

    public final boolean hasVertices() {
        return vertexOffset != 0;
    }

    public final boolean hasSpace(int vertexCount, int indexCount) {
        // The comparison is strict, so a request that would exactly fill either array is refused.
        return vertexOffset + (vertexCount * vertexSize) < vertices.length
                && this.indexCount + indexCount < indices.length;
    }

    /**
     * Tests against an empty batch, telling whether the shape could fit after a flush.
     */
    public final boolean canFit(int vertexCount, int indexCount) {
        return vertexCount * vertexSize < vertices.length
                && indexCount < this.indices.length;
    }

    private void reset() {
        vertexOffset = 0;
        indexCount = 0;
    }

    public final void dispose() {
        // Batches without a mesh, such as NullBatch, have nothing to free.
        if (mesh == null) return;
        mesh.dispose();
    }

    public final void begin() {
        context.shader.begin();
    }

    public final void flush() {
        // Only the used prefixes are uploaded; reset afterwards lets the next shape start at
        // vertex 0.
        mesh.setVertices(vertices, 0, vertexOffset);
        mesh.setIndices(indices, 0, indexCount);
        mesh.render(context.shader, GL20.GL_TRIANGLES, 0, indexCount);
        reset();
    }
}
