/*
 * Draws a translucent dark debug panel over its container, refreshing profiler and asset-queue
 * samples only every 60 frames.
 */
package blob.ui;

import blob.metrics.Dimens;
import blob.label.Label;
import blob.container.Container;
import blob.context.Context;
import blob.concurrency.pools.AssetOpener;
import blob.graphics.Profiler;
import blob.render.Renderer;
import blob.render.RenderState;

public final class DebugOverlay extends Container {
    private Profiler.ProfileSample profile;
    private int queueSize;
    private final Label label = new Label(context, "", 1);

    public DebugOverlay(Context context, Widget rootTree) {
        super(context, rootTree);
    }

    @Override
    public final void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        // Label spans the full width but only one line height, anchored at the panel origin.
        label.setBounds(x, y, width, Dimens.lineHeight);
    }

    @Override
    public final void draw(Renderer renderer, float alpha) {
        super.draw(renderer, alpha);
        // refresh the sampled values once every 60 frames
        if ((frameCount++ % 60) == 0) {
            profile = Profiler.sample();
            queueSize = AssetOpener.executor().getQueue().size();
        }
        renderer.checkpoint();
        renderer.setColorRgba(0.0f, 0.0f, 0.0f, 0.7f);
        // Panel is 200 scaled units wide and 8.2 lines tall, drawn in the 70% opaque black just
        // set.
        renderer.drawTexture(batch, posX, posY, Dimens.scale * 200, Dimens.lineHeight * 8.2f);
        if (RenderState.logger == null) return;
        final Label label = this.label;
        throw null;
    }

    private int frameCount = 0;
}
