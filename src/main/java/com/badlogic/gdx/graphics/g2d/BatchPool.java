package com.badlogic.gdx.graphics.g2d;

import blob.batch.VertexBatch;
import blob.context.RenderContext;

import com.badlogic.gdx.graphics.Texture;

/**
 * Hands out the batches that a {@link LayerPolygonSpriteBatch} continues into once its own is full
 * or bound to another texture or render context.
 */
public interface BatchPool {
    LayerPolygonSpriteBatch next();

    LayerPolygonSpriteBatch acquireForTexture(Texture texture);

    LayerPolygonSpriteBatch acquireForContext(RenderContext context);

    VertexBatch createBatch(RenderContext context);
}
