/*
 * Gathers textured quads, polygons and shader quads into vertex meshes, keyed by render context
 * and texture, and submits each mesh to GL in end(). Each textured draw starts at this batch and
 * asks findBatchFor for a batch that matches the texture and context. If none is returned, this
 * batch keeps the texture, and pool.next() replaces it whenever its mesh lacks room; the vertices
 * then go into whichever batch was chosen. All instances share one static depth curve, so each
 * draw call gets its own z. begin() must come before any draw, and end(lastBatch) binds state and
 * flushes, skipping a mesh begin or texture bind that the previous batch already did.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import blob.batch.NullBatch;
import blob.batch.VertexBatch;
import blob.geom.IntRect;
import blob.color.ColorUtil;
import blob.color.RgbaColor;
import blob.context.RenderContext;
import blob.color.Color;
import com.badlogic.gdx.graphics.Texture;
import blob.render.DecayCurve;
import blob.render.ShaderQuad;

import com.badlogic.gdx.math.Matrix4;

import java.util.Arrays;

public final class LayerPolygonSpriteBatch {

    /**
     * Starts as NullBatch.NULL and is replaced by pool.createBatch(context) in getBatchForCache or
     * copyStateFrom; reset() puts the null batch back.
     */
    public VertexBatch mesh = NullBatch.NULL;
    /**
     * Filled from the texture size in findBatchFor and copied by copyStateFrom; the rotated
     * polygon draw computes its own local from the region size.
     */
    private float invTexWidth = 0, invTexHeight = 0;
    /**
     * True between begin and end; draws throw without it, and findBatchFor and getBatchForCache
     * adopt a texture or context directly only while it is false.
     */
    public boolean drawing;
    public final Matrix4 projectionMatrix = new Matrix4();
    public final Matrix4 transformMatrix = new Matrix4();
    private final Matrix4 combinedMatrix = new Matrix4();
    // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
    private int blendSrcColor = 770, blendDstColor = 771;
    /**
     * end() passes these four factors to glBlendFuncSeparate unless blendSrcColor is -1.
     */
    private int blendSrcAlpha = 770,  blendDstAlpha = 771;
    /**
     * Packed tint given to every vertex added by the polygon, texture and region draws; the
     * vertex-array and ShaderQuad draws take colors from their inputs.
     */
    public float color = Color.WHITE;
    private final BatchPool pool;
    /**
     * An x of Integer.MIN_VALUE means no scissor; end() sets it back after a flush, so a scissor
     * lasts for one end only.
     */
    private final IntRect scissor = new IntRect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    private Texture texture;
    /**
     * Static and shared by every batch, so z keeps moving across batches; each draw takes one
     * value for all of its vertices.
     */
    public static final DecayCurve depth = new DecayCurve();
    /**
     * Two triangles over corners added in the order bottom-left, top-left, top-right,
     * bottom-right.
     */
    private final short[] indices = new short[] {0, 1, 2, 2, 3, 0};

    public LayerPolygonSpriteBatch(BatchPool pool) {
        this.pool = pool;
    }

    /**
     * Reference comparison, not a comparison of texture contents.
     */
    public boolean hasTexture(Texture texture) {
        return this.texture == texture;
    }

    /**
     * Only sets the flag; all GL work waits until end.
     */
    public void begin() {
        if (drawing) throw new IllegalStateException("LayerPolygonSpriteBatch.end must be called before begin.");
        drawing = true;
    }

    /**
     * drawing is cleared before the empty check, so begin works again even when nothing was drawn,
     * though a scissor set on an empty batch stays pending.
     */
    public void end(LayerPolygonSpriteBatch lastBatch) {
        drawing = false;
        if (!mesh.hasVertices()) return;
        // The mesh context is started again only if the previous batch used a different one.
        if (lastBatch == null || !mesh.usesContext(lastBatch.mesh.context))
            mesh.begin();
        // Recomputed on every end, so matrices set any time before end take effect.
        updateCombinedMatrix();
		if (scissor.x != Integer.MIN_VALUE) {
			// GL_SCISSOR_TEST
			Gdx.gl.glEnable(3089);
            com.badlogic.gdx.graphics.glutils.HdpiUtils.glScissor(scissor.x, scissor.y, scissor.width, scissor.height);
		}
		if (texture != null) {
			// Skips the bind when the previous batch already bound this texture.
			if (lastBatch == null || lastBatch.texture != texture)
				texture.bind();
		}
        // setup blending (GL_BLEND)
        Gdx.gl.glEnable(3042);
        if(blendSrcColor != -1)
            Gdx.gl.glBlendFuncSeparate(blendSrcColor, blendDstColor, blendSrcAlpha, blendDstAlpha);
        // Flushes only after scissor, texture and blend state are in place, so the draw uses them.
        mesh.flush();
		// Disables the test and clears x so the next end does not reuse this rectangle.
		if (scissor.x != Integer.MIN_VALUE) {
            Gdx.gl.glDisable(3089);
			scissor.x = Integer.MIN_VALUE;
		}
    }

    public void setColor (Color tint) {
        color = tint.toFloatBits();
    }

    public void setColor (float r, float g, float b, float a) {
        // Each channel is scaled and truncated, so 0.5 becomes 127 rather than 128.
        color = ColorUtil.packRgba((int)(r * 255), (int)(g * 255), (int)(b * 255), (int)(a * 255));
    }

    public static Color getDefaultColor() {
        return null;
    }

    public void draw (final PolygonRegion part, RenderContext context, float x, float y) {
        LayerPolygonSpriteBatch t = this;
        short[] indices;
        float[] vertices;
        int verticesCount;
        // Each pass either moves to the batch findBatchFor returns or, when it returns null, keeps
        // t and checks room; if t's mesh is full, pool.next() supplies another batch and the loop
        // checks again.
        while (true) {
            if (!t.drawing) {
                throw new IllegalStateException("Begin must be called before draw");
            }
            indices = part.triangles;
            vertices = part.vertices;
            final int indicesCount = indices.length;
            verticesCount = vertices.length;

            final LayerPolygonSpriteBatch other = t.findBatchFor(part.region.texture, context);
            if (other == null) {
                // Vertices are x,y pairs, so 8 floats are 4 vertices.
                if (t.mesh.hasSpace(verticesCount / 2, indicesCount)) break;
                t = t.pool.next();
            } else
                t = other;
        }

        t.mesh.addIndices(indices);
        final float color = t.color;
        final float[] uvs = part.textureCoords;
        // One z for the whole polygon keeps its triangles on a single layer.
        final float z = depth.next();
        for (int i = 0; i < verticesCount; i += 2)
            t.mesh.addVertex(vertices[i] + x, vertices[i+1] + y, z, color, uvs[i], uvs[i+1]);
    }

    public void draw (final PolygonRegion part, RenderContext context, float x, float y, float scaleX, float scaleY, float rotation) {
        LayerPolygonSpriteBatch t = this;
        short[] indices;
        float[] vertices;
        TextureRegion sprite;
        while (true) {
            if (!t.drawing) {
                throw new IllegalStateException("Begin must be called before draw");
            }

            indices = part.triangles;
            vertices = part.vertices;
            sprite = part.region;

            final LayerPolygonSpriteBatch other = t.findBatchFor(sprite.texture, context);
            if (other == null) {
                if (t.mesh.hasSpace(vertices.length / 2, indices.length)) break;
                t = t.pool.next();
            } else
                t = other;
        }

        t.mesh.addIndices(indices);

        // Both offsets are zero, so the world origin is just (x, y).
        final float polygonX = 0f;
        final float polygonY = 0f;
        // Vertex positions are divided by the region size: a vertex at (32, 16) in a 64x32 region
        // becomes (0.5, 0.5), and with scale 100 it ends 50 units from the origin.
        final float invTexWidth = 1f / sprite.regionWidth;
        final float invTexHeight = 1f / sprite.regionHeight;
        final float worldOriginX = x + polygonX;
        final float worldOriginY = y + polygonY;
        float localX, localY, worldX, worldY;
        // Rotation is in degrees; sin and cos are computed once for all vertices.
        final float cos = com.badlogic.gdx.math.MathUtils.cosDeg(rotation);
        final float sin = com.badlogic.gdx.math.MathUtils.sinDeg(rotation);
        final float color = t.color;
        final float[] uvs = part.textureCoords;
        final float z = depth.next();
        for (int i = 0; i < vertices.length; i += 2) {
            localX = vertices[i] * invTexWidth;
            localY = vertices[i+1] * invTexHeight;
            localX *= scaleX;
            localY *= scaleY;
            // Rotates each scaled point about the origin: at 90 degrees cos is 0 and sin is 1, so
            // local (1, 0) maps to (0, 1).
            worldX = worldOriginX + (cos * localX - sin * localY);
            worldY = worldOriginY + (sin * localX + cos * localY);
            t.mesh.addVertex(worldX, worldY, z, color, uvs[i], uvs[i+1]);
        }
    }

    public void draw (Texture texture, RenderContext context, float x, float y, float width, float height,
                      float u, float v, float u2, float v2) {
        LayerPolygonSpriteBatch t = this;
        while (true) {
            if (!t.drawing) {
                throw new IllegalStateException("Begin must be called before draw");
            }

            final LayerPolygonSpriteBatch other = t.findBatchFor(texture, context);
            if (other == null) {
                // A quad always needs 4 vertices and 6 indices.
                if (t.mesh.hasSpace(4, 6)) break;
                t = t.pool.next();
            } else
                t = other;
        }

        t.mesh.addIndices(t.indices);

        final float fx2 = x + width;
        final float fy2 = y + height;
        final float z = depth.next();
        final float color = t.color;
        // Corner order matches the shared index pattern.
        t.mesh.addVertex(x, y, z, color, u, v);
        t.mesh.addVertex(x, fy2, z, color, u, v2);
        t.mesh.addVertex(fx2, fy2, z, color, u2, v2);
        t.mesh.addVertex(fx2, y, z, color, u2, v);
    }

    public void draw (Texture texture, RenderContext context, float x, float y, float width, float height) {
        LayerPolygonSpriteBatch t = this;
        while (true) {
            if (!t.drawing) {
                throw new IllegalStateException("Begin must be called before draw");
            }

            final LayerPolygonSpriteBatch other = t.findBatchFor(texture, context);
            if (other == null) {
                if (t.mesh.hasSpace(4, 6)) break;
                t = t.pool.next();
            } else
                t = other;
        }

        t.mesh.addIndices(t.indices);

        final float fx2 = x + width;
        final float fy2 = y + height;
        final float z = depth.next();
        final float color = t.color;
        // v is 1 at y and 0 at y + height, so the texture's first row lands at the top edge.
        t.mesh.addVertex(x, y, z, color, 0f, 1f);
        t.mesh.addVertex(x, fy2, z, color, 0f, 0f);
        t.mesh.addVertex(fx2, fy2, z, color, 1f, 0f);
        t.mesh.addVertex(fx2, y, z, color, 1f, 1f);
    }

    /**
     * spriteVertices holds 5 floats per vertex (x, y, color, u, v), and count is in floats.
     */
    public void draw (Texture texture, RenderContext context, float[] spriteVertices, int offset, int count) {
        LayerPolygonSpriteBatch t = this;
        while (true) {
            if (!t.drawing) {
                throw new IllegalStateException("Begin must be called before draw");
            }

            final LayerPolygonSpriteBatch other = t.findBatchFor(texture, context);
            if (other == null) {
                // With count 40: 8 vertices, 2 quads, 12 indices; a vertex count not divisible by
                // 4 leaves the leftover vertices without indices.
                final int vertexCount = count / 5;
                final int quadCount = vertexCount / 4;
                final int indexCount = quadCount * 6;
                if (t.mesh.hasSpace(vertexCount, indexCount))
                    break;
                // When canFit rejects the sizes, the call returns and draws nothing.
                if (!t.mesh.canFit(vertexCount, indexCount))
                    return;
                t = t.pool.next();
            } else
                t = other;
        }

        final int vertexCount = count / 5;
        final int quadCount = vertexCount / 4;

        // Repeats the quad pattern once per quad, as the addRepeatedIndices name and count
        // suggest.
        t.mesh.addRepeatedIndices(t.indices, quadCount);
        final float z = depth.next();
        for (int i = 0; i < vertexCount; i++) {
            final float x = spriteVertices[offset++];
            final float y = spriteVertices[offset++];
            // Color comes from the array, not from t.color.
            final float color = spriteVertices[offset++];
            final float u = spriteVertices[offset++];
            final float v = spriteVertices[offset++];

            t.mesh.addVertex(x, y, z, color, u, v);
        }
    }

    public void draw (TextureRegion sprite, RenderContext context, float x, float y, float width, float height) {
        LayerPolygonSpriteBatch t = this;
        while (true) {
            if (!t.drawing) {
                throw new IllegalStateException("Begin must be called before draw");
            }

            final LayerPolygonSpriteBatch other = t.findBatchFor(sprite.texture, context);
            if (other == null) {
                if (t.mesh.hasSpace(4, 6)) break;
                t = t.pool.next();
            } else
                t = other;
        }

        final float fx2 = x +  width;
        final float fy2 = y + height;
        // v and v2 are swapped, so the corner at y samples sprite.v2 and the corner at y + height
        // samples sprite.v.
        final float u = sprite.u;
        final float v = sprite.v2;
        final float u2 = sprite.u2;
        final float v2 = sprite.v;
        final float color = t.color;
        final float z = depth.next();

        t.mesh.addIndices(t.indices);
        t.mesh.addVertex(x, y, z, color, u, v);
        t.mesh.addVertex(x, fy2, z, color, u, v2);
        t.mesh.addVertex(fx2, fy2, z, color, u2, v2);
        t.mesh.addVertex(fx2, y, z, color, u2, v);
    }

    public void draw (TextureRegion sprite, RenderContext context, float x, float y, float originX, float originY,
                      float width, float height, float scaleX, float scaleY, float rotation) {
        LayerPolygonSpriteBatch t = this;
        while (true) {
            if (!t.drawing) {
                throw new IllegalStateException("Begin must be called before draw");
            }

            final LayerPolygonSpriteBatch other = t.findBatchFor(sprite.texture, context);
            if (other == null) {
                if (t.mesh.hasSpace(4, 6)) break;
                t = t.pool.next();
            } else
                t = other;
        }

        // bottom left and top right corner points relative to origin
        final float worldOriginX = x + originX;
        final float worldOriginY = y + originY;
        float fx = -originX;
        float fy = -originY;
        // Corners relative to the origin: originX 8 with width 16 gives fx -8 and fx2 8.
        float fx2 =  width - originX;
        float fy2 =  height - originY;

        float x1, y1, x2, y2, x3, y3, x4, y4;

        // rotate; scaleX and scaleY are not applied
        if (rotation != 0) {
            final float cos = com.badlogic.gdx.math.MathUtils.cosDeg(rotation);
            final float sin = com.badlogic.gdx.math.MathUtils.sinDeg(rotation);

            x1 = cos * fx - sin * fy;
            y1 = sin * fx + cos * fy;

            x2 = cos * fx - sin * fy2;
            y2 = sin * fx + cos * fy2;

            x3 = cos * fx2 - sin * fy2;
            y3 = sin * fx2 + cos * fy2;

            // Opposite sides of a rotated rectangle are parallel, so the fourth corner follows
            // from the other three without a fourth rotation.
            x4 = x1 + (x3 - x2);
            y4 = y3 - (y2 - y1);
        } else {
            x1 = fx;
            y1 = fy;
            x2 = fx;
            y2 = fy2;
            x3 = fx2;
            y3 = fy2;
            x4 = fx2;
            y4 = fy;
        }

        // Moves the corners from origin space back to world space.
        x1 += worldOriginX;
        y1 += worldOriginY;
        x2 += worldOriginX;
        y2 += worldOriginY;
        x3 += worldOriginX;
        y3 += worldOriginY;
        x4 += worldOriginX;
        y4 += worldOriginY;

        final float u = sprite.u;
        final float v = sprite.v2;
        final float u2 = sprite.u2;
        final float v2 = sprite.v;
        final float color = t.color;
        final float z = depth.next();
        t.mesh.addIndices(t.indices);
        t.mesh.addVertex(x1, y1, z, color, u, v);
        t.mesh.addVertex(x2, y2, z, color, u, v2);
        t.mesh.addVertex(x3, y3, z, color, u2, v2);
        t.mesh.addVertex(x4, y4, z, color, u2, v);
    }

    /**
     * Skips the drawing check and findBatchFor, so the quad goes to the first batch with room,
     * whatever its texture or context.
     */
    public void draw (ShaderQuad region) {
        LayerPolygonSpriteBatch t = this;
        while (!t.mesh.hasSpace(4, 6))
            t = t.pool.next();

        // These slots live on the mesh, not on each vertex, so a later ShaderQuad in the same mesh
        // overwrites them.
        t.mesh.extra0[1] = region.u1;
        t.mesh.extra0[2] = region.height;
        t.mesh.extra0[3] = region.width;
        t.mesh.extra1[0] = region.v1;
        t.mesh.extra1[1] = region.v2;
        t.mesh.extra1[2] = region.u2;
        t.mesh.extra1[3] = region.v3;
        // Reinterprets the packed float as int bits so the four channels can be split out.
        RgbaColor extra = RgbaColor.fromIntBits(Float.floatToIntBits(region.packedColor));
        t.mesh.extra2[0] = extra.red();
        t.mesh.extra2[1] = extra.green();
        t.mesh.extra2[2] = extra.blue();
        t.mesh.extra2[3] = extra.alpha();
        final float x = region.x;
        final float y = region.y;
        final float z = depth.next();

        t.mesh.addIndices(t.indices);
        // Each corner takes its own color, and the uv order here differs from the other quad
        // draws.
        t.mesh.addVertex(x, y, z, region.colorBottomLeft, 0f, 1f);
        t.mesh.addVertex(x, y + region.height, z, region.colorTopLeft, 1f, 1f);
        t.mesh.addVertex(x + region.width, y + region.height, z, region.colorTopRight, 1f, 0f);
        t.mesh.addVertex(x + region.width, y, z, region.colorBottomRight, 0f, 0f);
    }

    /** Sets the projection matrix to be used by this LayerPolygonSpriteBatch. If this is called inside a {@link #begin()}/{@link #end(LayerPolygonSpriteBatch)}
     * block, the matrix is set on the next batch from the pool instead.
     * @param projection the projection matrix */
    public void setProjectionMatrix (Matrix4 projection) {
        // Inside a block only the batch from pool.next() gets the matrix; this batch keeps its old
        // one.
        if (drawing) {
            final LayerPolygonSpriteBatch t = pool.next();
            t.projectionMatrix.set(projection);
        } else
            projectionMatrix.set(projection);
    }

    /** Sets the transform matrix to be used by this LayerPolygonSpriteBatch. If this is called inside a {@link #begin()}/{@link #end(LayerPolygonSpriteBatch)}
     * block, the matrix is set on the next batch from the pool instead.
     * @param transform the transform matrix */
    public void setTransformMatrix (Matrix4 transform) {
        if (drawing) {
            final LayerPolygonSpriteBatch t = pool.next();
            t.transformMatrix.set(transform);
        } else
            transformMatrix.set(transform);
    }

    /**
     * Combined equals projection times transform, so the transform is applied to vertices first.
     */
    private void updateCombinedMatrix () {
        final Matrix4 combinedMatrix = this.combinedMatrix;
        combinedMatrix.set(transformMatrix).mulLeft(projectionMatrix);
        mesh.setProjectionMatrix(combinedMatrix);
    }

    /**
     * A null result means this batch should take the draw; any other result is the batch to use.
     */
    public LayerPolygonSpriteBatch findBatchFor (final Texture texture, RenderContext context) {
        final LayerPolygonSpriteBatch batch = getBatchForCache(context);
        if (batch != null) {
            // A batch for another context is asked again so it can redirect to a batch that also
            // matches the texture.
            final LayerPolygonSpriteBatch other = batch.findBatchFor(texture, context);
            return other != null ? other : batch;
        }
        // With no texture yet, the same texture, or outside a block, this batch simply adopts the
        // texture.
        if (this.texture == null || this.texture == texture || !drawing) {
            this.texture = texture;
            return null;
        }
        // Otherwise a pool batch takes the texture; a 256-wide texture gives invTexWidth
        // 0.00390625.
        final LayerPolygonSpriteBatch other = pool.acquireForTexture(texture);
        other.texture = texture;
        other.invTexWidth = 1.0f / texture.getWidth();
        other.invTexHeight = 1.0f / texture.getHeight();
        return other;
    }

    /**
     * Returns null when this mesh already serves the context or a new mesh could be made for it;
     * inside a block with a real mesh, a pool batch for that context is returned instead.
     */
    private LayerPolygonSpriteBatch getBatchForCache(RenderContext context) {
        if (!mesh.usesContext(context))
            if (!drawing || mesh == NullBatch.NULL)
                mesh = pool.createBatch(context);
            else
                return pool.acquireForContext(context);
        return null;
    }

    public void setScissor(int x, int y, int width, int height) {
		scissor.x = x;
		scissor.y = y;
		scissor.width = width;
		scissor.height = height;
	}

    public void copyStateFrom(LayerPolygonSpriteBatch other, boolean copyTexture, boolean copyContext) {
        if (copyTexture)
            texture = other.texture;
        // A new mesh is created only when the contexts differ, so a matching mesh keeps its
        // vertices.
        if (copyContext && mesh.context != other.mesh.context)
            mesh = pool.createBatch(other.mesh.context);
        invTexWidth = other.invTexWidth;
        invTexHeight = other.invTexHeight;
        copyTransformsFrom(other);
    }

    public void copyTransformsFrom(LayerPolygonSpriteBatch other) {
        // Despite the name, a pending scissor and the tint are copied as well.
        scissor.set(other.scissor);
        projectionMatrix.set(other.projectionMatrix);
        transformMatrix.set(other.transformMatrix);
        color = other.color;
    }

    /**
     * Only mesh, texture, projection and scissor are reset; transformMatrix, color and blend
     * factors keep their values.
     */
    public void reset() {
        mesh = NullBatch.NULL;
        texture = null;
        // reset the projection matrix to identity
        final float[] val = projectionMatrix.val;
        Arrays.fill(val, 0f);
        // Indices 0, 5, 10 and 15 are the diagonal of the 4x4 array, which gives the identity.
        val[0] = 1;
        val[5] = 1;
        val[10] = 1;
        val[15] = 1;
        scissor.x = Integer.MIN_VALUE;
    }

    /**
     * Compatible when neither batch has a scissor or both scissors match, and, when checkContext
     * is set, both meshes share a context.
     */
    public boolean isCompatibleWith(LayerPolygonSpriteBatch other, boolean checkContext) {
        return (scissor.x == Integer.MIN_VALUE && other.scissor.x == Integer.MIN_VALUE
                || scissor.matches(other.scissor)) &&
                (!checkContext || mesh.context == other.mesh.context);
    }

    public boolean accepts(RenderContext context) {
        return mesh.usesContext(context);
    }
}
