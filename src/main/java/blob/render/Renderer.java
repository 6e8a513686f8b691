package blob.render;

import blob.util.Pair;
import blob.and.TextStyles;
import blob.batch.VertexBatch;
import blob.context.ContextSource;
import blob.context.RenderContext;
import blob.graphics.Color;
import blob.graphics.Mesh;

import com.badlogic.gdx.graphics.g2d.ac;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.List;

public final class Renderer implements f, k {
    public static final TextureRegion defaultState = new TextureRegion();
    private final List<RenderBatchPool> batches = new ArrayList<>(5);
    private final com.badlogic.gdx.utils.c<Pair<Integer, Integer>> pendingStates;
    public final blob.batch.BatchPool shaderCache;
    public g batch;
    public BatchSlot slot;
    private int batchCount = 0;
    private int currentIndex = -1;
    private final ContextSource env;

    public Renderer(TextStyles source) {
        pendingStates = new com.badlogic.gdx.utils.c<>(5);
        this.env = source;
        this.shaderCache = new blob.batch.BatchPool();
        initSlot();
    }

    // remembers the current pool and slot so restore() can return to them
    public final void saveHistory() {
        RenderBatchPool pool = this.batches.get(currentIndex);
        int tempSlotIndex = 0;
        for (int i = 0; i < pool.batches.size(); i++) {
            if (this.slot == pool.batches.get(i)) {
                tempSlotIndex = i;
                break;
            }
        }
        this.pendingStates.a(new Pair<>(currentIndex, tempSlotIndex));
        initSlot();
    }

    public final void checkpoint() {
        saveHistory();
        batch.a();
    }

    public final void restore() {
        this.batch.b_3 = false;
        Pair<Integer, Integer> state = pendingStates.a();
        this.currentIndex = state.first;
        this.setSlot(batches.get(currentIndex).batches.get(state.second));
    }

    public final BatchSlot nextSlot() {
        this.setSlot(this.batches.get(this.currentIndex).obtain());
        return this.slot;
    }

    public final void flushSlot() {
        this.batches.get(this.currentIndex).snapshot();
        this.nextSlot().batch.a();
    }

    // flushes every pool with the first pool's transform and returns to its first slot
    public final void flushAndReset() {
        RenderBatchPool base;
        final Matrix4 originalTransform = (base = this.batches.get(0)).first.batch.d_3;
        base.flush(originalTransform);
        for (int i = 1; i < this.batchCount; i++)
            this.batches.get(i).flush(originalTransform);
        this.setSlot(base.first);
        this.currentIndex = 0;
        this.batchCount = 1;
        g.f.a = 0.0f;
    }

    public final void initialize() {
        this.batch.a(null, env.obtainContext());
        this.slot.priority = 20;
        this.batch.a(defaultState);
    }

    private void initSlot() {
        final g prevBatch = this.batch;
        final BatchSlot slot;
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
            slot.batch.b(prevBatch);
        this.setSlot(slot);
        this.batchCount++;
    }

    @Override
    public final g f() {
        this.batch.b_3 = false;
        g prevBatch = this.slot.batch;
        final BatchSlot slot = this.nextSlot();
        slot.batch.a(prevBatch, true, true);
        slot.batch.a();
        return slot.batch;
    }

    @Override
    public final g a(final Mesh texture) {
        final BatchSlot slot;
        if ((slot = this.batches.get(this.currentIndex).findLast(slot1 -> slot1.batch.a(texture) && slot1.batch.a(batch, true))) != null) {
            slot.batch.a(this.batch, false, true);
            this.setSlot(slot);
            return slot.batch;
        }
        final g prevBatch = this.batch;
        this.nextSlot();
        this.batch.a(prevBatch, false, true);
        this.batch.a();
        return this.batch;
    }

    @Override
    public final g a(final RenderContext shader) {
        BatchSlot slot;
        if ((slot = this.batches.get(this.currentIndex).findLast(slot1 -> slot1.batch.a(shader) && slot1.batch.a(batch, false))) != null) {
            slot.batch.a(batch, false, false);
            this.setSlot(slot);
            return slot.batch;
        }
        final g prevBatch = this.batch;
        this.nextSlot();
        batch.a(prevBatch, false, false);
        batch.a();
        this.batch.a_4 = b(shader);
        return this.batch;
    }

    @Override
    public final VertexBatch b(final RenderContext context) {
        return this.shaderCache.obtain(context);
    }

    private void setSlot(final BatchSlot slot) {
        this.slot = slot;
        this.batch = slot.batch;
    }

    @Override
    public final void a() {
        batch.a();
    }

    @Override
    public final void b() {
        this.batch.b_3 = false;
    }

    @Override
    public final void a(final Color tint) {
        this.batch.a(tint);
    }

    @Override
    public final void a(final float r, final float g, final float b, final float a) {
        this.batch.a(r, g, b, a);
    }

    @Override
    public final void a(final float packed) {
        this.batch.e_3 = packed;
    }

    @Override
    public final Color c() {
        return g.b();
    }

    @Override
    public final float d() {
        return this.batch.e_3;
    }

    public final void draw(l texture, RenderContext ctx, float x, float y) {
        this.batch.a(texture, ctx, x, y);
    }

    public final void drawRegion(l r, float x, float y) {
        batch.a(r, env.currentContext(), x, y);
    }

    public final void drawScaled(l r, float x, float y, float w, float h, float a) {
        batch.a(r, env.currentContext(), x, y, w, h, a);
    }

    @Override
    public final void a(Mesh texture, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        this.batch.a(texture, env.currentContext(), x1, y1, x2, y2, x3, y3, x4, y4);
    }

    @Override
    public final void a(Mesh texture, float[] vertices, int offset, int length) {
        batch.a(texture, env.currentContext(), vertices, offset, length);
    }

    @Override
    public final void a(ac texture, float x, float y, float w, float h) {
        batch.a(texture, env.currentContext(), x, y, w, h);
    }

    public final void drawRotated(ac texture, float x, float y, float originX, float originY, float width, float height, float a) {
        batch.a(texture, env.currentContext(), x, y, originX, originY, width, height, 1.0f, 1.0f, a);
    }

    @Override
    public final void a_() {
        this.shaderCache.disposeAll();
    }

    @Override
    public final Matrix4 e() {
        return this.batch.c_3;
    }

    @Override
    public final void a(Matrix4 matrix) {
        this.batch.b(matrix);
    }

    @Override
    public final void b(Matrix4 matrix) {
        this.batch.a(matrix);
    }
}
