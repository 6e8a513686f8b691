/*
 * Colored, textured batch that also binds the shader's u_texture sampler to texture unit 0
 * whenever the projection matrix is set.
 */
package blob.batch;

import blob.context.RenderContext;
import com.badlogic.gdx.math.Matrix4;

public class TexturedBatch extends ColoredTexturedBatch {
    public TexturedBatch(RenderContext context, int maxVertices, int maxIndices) {
        super(context, maxVertices, maxIndices);
    }

    @Override
    public void setProjectionMatrix(Matrix4 projection) {
        super.setProjectionMatrix(projection);
        context.shader.setUniformi("u_texture", 0);
    }
}
