/*
 * Hands out sprite batches for drawing and groups them in levels, one RenderBatchPool per level;
 * the current pool and slot decide which batch takes the next draw. saveHistory and checkpoint
 * push the current pool and slot index and move to the next level, and restore pops back to them.
 * flushAndReset ends every level in use and returns to the first slot of level 0. When a draw
 * needs another texture or context, acquireForTexture and acquireForContext reuse the latest
 * fitting slot of the current level or open a new one, copying state from the batch in use.
 */
package blob.render;

import blob.util.Pair;
import blob.and.TextStyles;
import blob.batch.VertexBatch;
import blob.context.ContextSource;
import blob.context.RenderContext;
import blob.color.Color;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.BatchPool;
import com.badlogic.gdx.graphics.g2d.LayerPolygonSpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.List;

public final class Renderer implements BatchPool, Disposable {
    public static final ShaderQuad defaultState = new ShaderQuad();
    /**
     * One pool per level; pools at batchCount and above are kept for reuse by initSlot.
     */
    private final List<RenderBatchPool> batches = new ArrayList<>(5);
    /**
     * Stack of (pool index, slot index) pairs, pushed by saveHistory and popped by restore.
     */
    private final com.badlogic.gdx.utils.Array<Pair<Integer, Integer>> pendingStates;
    public final blob.batch.BatchPool shaderCache;
    public LayerPolygonSpriteBatch batch;
    public BatchSlot slot;
    /**
     * Levels in use since the last flushAndReset; initSlot takes the pool at this index next.
     */
    private int batchCount = 0;
    private int currentIndex = -1;
    private final ContextSource env;

    public Renderer(TextStyles source) {
        pendingStates = new com.badlogic.gdx.utils.Array<>(5);
        this.env = source;
        this.shaderCache = new blob.batch.BatchPool();
        initSlot();
    }

    // remembers the current pool and slot so restore() can return to them
    public final void saveHistory() {
        RenderBatchPool pool = this.batches.get(currentIndex);
        // Stays 0 if the current slot is not in the pool's list, so restore then returns to that
        // pool's first slot.
        int tempSlotIndex = 0;
        for (int i = 0; i < pool.batches.size(); i++) {
            if (this.slot == pool.batches.get(i)) {
                tempSlotIndex = i;
                break;
            }
        }
        this.pendingStates.add(new Pair<>(currentIndex, tempSlotIndex));
        initSlot();
    }

    public final void checkpoint() {
        saveHistory();
        batch.begin();
    }

    public final void restore() {
        this.batch.drawing = false;
        // restore does not lower batchCount, so a later saveHistory opens a further level rather
        // than the one just left.
        Pair<Integer, Integer> state = pendingStates.pop();
        this.currentIndex = state.first;
        this.setSlot(batches.get(currentIndex).batches.get(state.second));
    }

    public final BatchSlot nextSlot() {
        this.setSlot(this.batches.get(this.currentIndex).obtain());
        return this.slot;
    }

    public final void flushSlot() {
        // After the snapshot, findLast no longer matches slots handed out so far, so later draws
        // cannot be merged into batches ahead of this point.
        this.batches.get(this.currentIndex).snapshot();
        this.nextSlot().batch.begin();
    }

    // flushes every pool with the first pool's transform and returns to its first slot
    public final void flushAndReset() {
        RenderBatchPool base;
        // a copy: flushing the first pool resets its first batch, and with it that batch's matrix
        final Matrix4 originalTransform = new Matrix4((base = this.batches.get(0)).first.batch.projectionMatrix);
        // Pool 0 ends first; each pool's flush leaves it with one slot in use.
        base.flush(originalTransform);
        for (int i = 1; i < this.batchCount; i++)
            this.batches.get(i).flush(originalTransform);
        this.setSlot(base.first);
        this.currentIndex = 0;
        this.batchCount = 1;
        // The shared depth value goes back to 0.0 along with the levels.
        LayerPolygonSpriteBatch.depth.value = 0.0f;
    }

    public final void initialize() {
        this.batch.findBatchFor(null, env.obtainContext());
        // After findBatchFor, the current slot gets priority 20, below the 50 that obtain gives,
        // so at flush its batch sorts ahead of the rest of its pool.
        this.slot.priority = 20;
        this.batch.draw(defaultState);
    }

    private void initSlot() {
        final LayerPolygonSpriteBatch prevBatch = this.batch;
        final BatchSlot slot;
        // Example: with batchCount 2 and two pools, a third pool is created; with three pools the
        // third is reused from its first slot, and nextIndex 1 lets obtain hand out its other
        // slots again.
        if (this.batchCount >= this.batches.size()) {
            RenderBatchPool pool;
            slot = (pool = new RenderBatchPool(this)).obtain();
            this.batches.add(pool);
            this.currentIndex = this.batches.size() - 1;
        } else {
            final RenderBatchPool pool = this.batches.get(this.batchCount);
            slot = pool.first;
            this.currentIndex = this.batchCount;
            pool.nextIndex = 1;
        }
        if (prevBatch != null)
            slot.batch.copyTransformsFrom(prevBatch);
        this.setSlot(slot);
        this.batchCount++;
    }

    @Override
    public final LayerPolygonSpriteBatch next() {
        // next always opens a fresh slot, even where an earlier one would fit.
        this.batch.drawing = false;
        LayerPolygonSpriteBatch prevBatch = this.slot.batch;
        final BatchSlot slot = this.nextSlot();
        slot.batch.copyStateFrom(prevBatch, true, true);
        slot.batch.begin();
        return slot.batch;
    }

    @Override
    public final LayerPolygonSpriteBatch acquireForTexture(final Texture texture) {
        final BatchSlot slot;
        // Searches from the newest slot back to the last snapshot; the first slot that already
        // holds the texture and is compatible with the current batch wins.
        if ((slot = this.batches.get(this.currentIndex).findLast(slot1 -> slot1.batch.hasTexture(texture) && slot1.batch.isCompatibleWith(batch, true))) != null) {
            slot.batch.copyStateFrom(this.batch, false, true);
            this.setSlot(slot);
            return slot.batch;
        }
        final LayerPolygonSpriteBatch prevBatch = this.batch;
        this.nextSlot();
        this.batch.copyStateFrom(prevBatch, false, true);
        this.batch.begin();
        return this.batch;
    }

    @Override
    public final LayerPolygonSpriteBatch acquireForContext(final RenderContext shader) {
        BatchSlot slot;
        if ((slot = this.batches.get(this.currentIndex).findLast(slot1 -> slot1.batch.accepts(shader) && slot1.batch.isCompatibleWith(batch, false))) != null) {
            slot.batch.copyStateFrom(batch, false, false);
            this.setSlot(slot);
            return slot.batch;
        }
        final LayerPolygonSpriteBatch prevBatch = this.batch;
        this.nextSlot();
        batch.copyStateFrom(prevBatch, false, false);
        batch.begin();
        // Only a newly opened slot gets a mesh for the context; a reused slot already accepts it.
        this.batch.mesh = createBatch(shader);
        return this.batch;
    }

    @Override
    public final VertexBatch createBatch(final RenderContext context) {
        // shaderCache supplies the batch for this context, and dispose releases everything it
        // holds.
        return this.shaderCache.obtain(context);
    }

    /**
     * Every switch of slot goes through here, so slot and batch always name the same slot.
     */
    private void setSlot(final BatchSlot slot) {
        this.slot = slot;
        this.batch = slot.batch;
    }

    public final void begin() {
        batch.begin();
    }

    public final void end() {
        // Only clears the drawing flag; nothing is ended or flushed here.
        this.batch.drawing = false;
    }

    public final void setColor(final Color tint) {
        this.batch.setColor(tint);
    }

    /** Sets the tint as a packed colour (as {@link #setPackedColor}). */
    public final void setColor(final float packed) {
        setPackedColor(packed);
    }

    public final void setColorRgba(final float r, final float g, final float b, final float a) {
        this.batch.setColor(r, g, b, a);
    }

    public final void setPackedColor(final float packed) {
        this.batch.color = packed;
    }

    public final Color getDefaultColor() {
        return LayerPolygonSpriteBatch.getDefaultColor();
    }

    public final float getPackedColor() {
        return this.batch.color;
    }

    public final void draw(PolygonRegion region, RenderContext ctx, float x, float y) {
        this.batch.draw(region, ctx, x, y);
    }

    public final void drawRegion(PolygonRegion r, float x, float y) {
        batch.draw(r, env.currentContext(), x, y);
    }

    public final void drawScaled(PolygonRegion r, float x, float y, float w, float h, float rotation) {
        batch.draw(r, env.currentContext(), x, y, w, h, rotation);
    }

    public final void draw(Texture texture, float x, float y, float width, float height, float u, float v, float u2, float v2) {
        this.batch.draw(texture, env.currentContext(), x, y, width, height, u, v, u2, v2);
    }

    public final void draw(Texture texture, float[] vertices, int offset, int length) {
        batch.draw(texture, env.currentContext(), vertices, offset, length);
    }

    public final void drawTexture(TextureRegion region, float x, float y, float w, float h) {
        batch.draw(region, env.currentContext(), x, y, w, h);
    }

    public final void drawRotated(TextureRegion region, float x, float y, float originX, float originY, float width, float height, float rotation) {
        // Scale is fixed at 1 on both axes.
        batch.draw(region, env.currentContext(), x, y, originX, originY, width, height, 1.0f, 1.0f, rotation);
    }

    @Override
    public final void dispose() {
        this.shaderCache.disposeAll();
    }

    public final Matrix4 getTransformMatrix() {
        return this.batch.transformMatrix;
    }

    public final void setProjectionMatrix(Matrix4 matrix) {
        this.batch.setProjectionMatrix(matrix);
    }

    public final void setTransformMatrix(Matrix4 matrix) {
        this.batch.setTransformMatrix(matrix);
    }

    /** A new layer: the draws that follow go to a fresh batch, with a scissor and transform of its own. */
    public final BatchSlot getLayer() {
        // Unlike flushSlot and next, the new slot's batch is not begun here.
        return nextSlot();
    }
}
