/*
 * Pairs a layer sprite batch with a mutable priority, starting at 50.
 */
package blob.render;

import com.badlogic.gdx.graphics.g2d.LayerPolygonSpriteBatch;

public final class BatchSlot {
    public final LayerPolygonSpriteBatch batch;
    public int priority = 50;

    /**
     * Package-private, so only blob.render code creates slots.
     */
    BatchSlot(LayerPolygonSpriteBatch batch) {
        this.batch = batch;
    }
}
