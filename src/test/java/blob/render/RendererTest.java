package blob.render;

import blob.amn.QuadBatch;
import blob.app.Application;
import blob.app.RunningApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.ScreenUtils;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RendererTest {
    private static TextureRegion white() {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(1, 1, 1, 1);
        pixmap.fill();
        return new TextureRegion(new Texture(pixmap));
    }

    private static void beginFrame(Renderer renderer) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        renderer.setProjectionMatrix(new Matrix4().setToOrtho(0, Gdx.graphics.getBackBufferWidth(),
                Gdx.graphics.getBackBufferHeight(), 0, 0, -1));
        renderer.initialize();
        renderer.begin();
    }

    /** 0xRRGGBBAA at (x, y) from the top left of the window. */
    private static int pixel(int x, int y) {
        Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(x, Gdx.graphics.getBackBufferHeight() - 1 - y, 1, 1);
        int value = pixmap.getPixel(0, 0);
        pixmap.dispose();
        return value;
    }

    /**
     * A draw that goes back into an earlier batch with the same texture is flushed before the batches
     * drawn in between, and still ends up above them.
     */
    @Test
    void laterDrawInAnEarlierBatchStaysOnTop() throws Exception {
        Application app = RunningApp.start();
        int[] pixels = RunningApp.onGlThread(() -> {
            Renderer renderer = app.renderer;
            TextureRegion first = white(), second = white();
            beginFrame(renderer);
            renderer.setColorRgba(1, 1, 1, 1);
            renderer.drawTexture(first, 0, 0, 300, 300);
            BatchSlot firstSlot = renderer.slot;
            renderer.setColorRgba(1, 0, 0, 1);
            renderer.drawTexture(second, 50, 50, 200, 200);
            assertNotSame(firstSlot, renderer.slot);
            renderer.setColorRgba(0, 0, 1, 1);
            renderer.drawTexture(first, 100, 100, 100, 100);
            assertSame(firstSlot, renderer.slot);
            renderer.flushAndReset();
            return new int[]{pixel(20, 20), pixel(70, 70), pixel(150, 150)};
        });
        assertEquals(0xffffffff, pixels[0]);
        assertEquals(0xff0000ff, pixels[1]);
        assertEquals(0x0000ffff, pixels[2]);
    }

    @Test
    void checkpointAndRestoreReturnToTheSavedSlot() throws Exception {
        Application app = RunningApp.start();
        RunningApp.onGlThread(() -> {
            Renderer renderer = app.renderer;
            TextureRegion first = white(), second = white();
            beginFrame(renderer);
            renderer.drawTexture(first, 0, 0, 10, 10);
            BatchSlot saved = renderer.slot;
            renderer.checkpoint();
            assertNotSame(saved, renderer.slot);
            renderer.drawTexture(second, 0, 0, 10, 10);
            renderer.restore();
            assertSame(saved, renderer.slot);
            renderer.flushAndReset();
            return null;
        });
    }

    /** A region built after a clear holds only the quads added since, none of an earlier build's. */
    @Test
    void aRebuildWithFewerQuadsDrawsNoneOfTheOldOnes() {
        QuadBatch quads = new QuadBatch(2);
        quads.addQuad(0, 0, 0, 1, 1, 1, 1, 0);
        quads.addQuad(5, 5, 5, 6, 6, 6, 6, 5);
        quads.build(new TextureRegion());
        quads.clear();
        quads.addQuad(0, 0, 0, 1, 1, 1, 1, 0);
        PolygonRegion region = quads.build(new TextureRegion());
        for (short index : region.getTriangles())
            assertTrue(index < 4, "a triangle of the old quad");
    }
}
