/*
 * Batch whose vertices are six floats each: position x, y, z, one packed color, then texture u, v,
 * in the same order as the three mesh attributes.
 */
package blob.batch;

import blob.context.RenderContext;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.Mesh;

public class ColoredTexturedBatch extends VertexBatch {
    public ColoredTexturedBatch(RenderContext context, int maxVertices, int maxIndices) {
        super(context, maxVertices, maxIndices, 6);

        Mesh.VertexDataType type;

        // With GL 3.0 available the mesh uses a vertex buffer with a vertex array object;
        // otherwise it uses a client-side vertex array.
        if (Gdx.gl30 != null) {
            type = Mesh.VertexDataType.VertexBufferObjectWithVAO;
        } else {
            type = Mesh.VertexDataType.VertexArray;
        }

        // usage flags: 1 position, 4 packed color, 16 texture coordinates
        mesh = new Mesh(type, false, maxVertices, maxIndices * 3, new VertexAttribute[]{
                new VertexAttribute(1, 3, "a_position"),
                new VertexAttribute(4, 4, "a_color"),
                new VertexAttribute(16, 2, "a_texCoord0")
        });
    }

    @Override
    public final void addVertex(float x, float y, float z, float color, float u, float v) {
        // Writes the six floats at the current float offset and advances it by six; nothing checks
        // capacity here, so an overfull batch throws on the array store.
        float[] src = this.vertices;
        int offset = vertexOffset;
        src[offset++] = x;
        src[offset++] = y;
        src[offset++] = z;
        src[offset++] = color;
        src[offset++] = u;
        src[offset++] = v;
        vertexOffset = offset;
    }
}
