package blob.graphics;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * The GPU mesh behind a batch: takes the batch's vertices and indices and draws them as triangles.
 */
public final class VertexMesh extends Mesh {
    public enum BufferType { VertexArray, VertexBufferObjectWithVAO }

    public VertexMesh(BufferType type, int maxVertices, int maxIndices, VertexAttribute[] attributes) {
        super(VertexDataType.valueOf(type.name()), false, maxVertices, maxIndices, attributes);
    }

    public void setVertices(float[] vertices, int count) {
        setVertices(vertices, 0, count);
    }

    public void setIndices(short[] indices, int count) {
        setIndices(indices, 0, count);
    }

    public void render(ShaderProgram shader, int indexCount) {
        render(shader, GL20.GL_TRIANGLES, 0, indexCount);
    }
}
