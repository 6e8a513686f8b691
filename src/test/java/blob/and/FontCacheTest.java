package blob.and;

import blob.app.RunningApp;
import blob.fontcache.CachedFont;
import blob.fontcache.LoadQueue;
import blob.fontcache.NamedId;
import blob.recycle.CacheManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import org.junit.jupiter.api.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FontCacheTest {
    @Test
    void fontsAreCachedBySizeAndCounted() throws Exception {
        TextStyles styles = RunningApp.start().textStyles;
        RunningApp.onGlThread(() -> {
            CachedFont font = (CachedFont) styles.getFont(41);
            BitmapFont again = styles.getFont(41);
            assertSame(font, again);
            assertEquals(2, font.refCount);
            FontCache.releaseGlyph(again);
            FontCache.releaseGlyph(font);
            FontCache.releaseGlyph(font);
            assertEquals(0, font.refCount);
            assertNotSame(font, styles.getFont(42));
            return null;
        });
    }

    @Test
    void sizesSnapToTheStepAndTheSmallestSize() {
        TextStyles styles = RunningApp.start().textStyles;
        assertEquals(TextStyles.SIZE_S, styles.snapSize(TextStyles.SIZE_S));
        assertEquals(20, styles.snapSize(23));
        assertEquals(styles.minSize(), styles.snapSize(1));
        assertEquals("open", FontAtlasLoader.findFontInfo("unknown").id);
    }

    private static FontCache freshCache() throws Exception {
        RunningApp.start();
        return RunningApp.onGlThread(() -> new FontAtlasLoader(FontAtlasLoader.findFontInfo("open"), new NamedId[0]).loadAtlas());
    }

    /** A sprite of a page not loaded yet is built on the page's texture, not on its placeholder. */
    @Test
    void aSpriteOfAnUnloadedPageGetsThePageTexture() throws Exception {
        FontCache cache = freshCache();
        Sprite[] sprite = new Sprite[1];
        RunningApp.onGlThread(() -> {
            cache.loadSprite("fill", (FontCache.SpriteCallback) s -> sprite[0] = s);
            return null;
        });
        assertTrue(RunningApp.poll(() -> sprite[0] != null));
        assertInstanceOf(CachedTexture.class, sprite[0].getTexture());
        RunningApp.onGlThread(() -> { cache.dispose(); return null; });
    }

    /** A queued load reports its region once the page's texture is in it. */
    @Test
    void aQueuedLoadFinishesWithThePageTexture() throws Exception {
        FontCache cache = freshCache();
        CompletableFuture<Texture> loaded = new CompletableFuture<>();
        RunningApp.onGlThread(() -> cache.loadSprite("fader", new FontCache.SpriteListener() {
            public void onStart(TextureAtlas.AtlasRegion entry) {
            }

            public void onFinish(TextureAtlas.AtlasRegion entry) {
                loaded.complete(entry.getTexture());
            }
        }));
        assertInstanceOf(CachedTexture.class, loaded.get(8, TimeUnit.SECONDS));
        RunningApp.onGlThread(() -> { cache.dispose(); return null; });
    }

    static final class Load implements LoadQueue.Loadable<Object> {
        final Object key;
        final CountDownLatch go = new CountDownLatch(1);
        final boolean fails;

        Load(Object key, boolean fails) {
            this.key = key;
            this.fails = fails;
        }

        public Object getKey() {
            return key;
        }

        public Object load() {
            try {
                go.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (fails)
                throw new IllegalStateException("unreadable");
            return null;
        }
    }

    private static void submit(LoadQueue queue, Load load, CompletableFuture<Object> done) {
        queue.submit(load, done::complete, () -> submit(queue, load, done));
    }

    private static void awaitBlocked(int threads) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            if (Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> t.getName().equals("assets") && t.getState() == Thread.State.BLOCKED).count() >= threads)
                return;
            Thread.sleep(10);
        }
        throw new AssertionError("no asset load blocked");
    }

    /** A request for a key whose load fails meanwhile is loaded again, not kept waiting. */
    @Test
    void aRequestWaitingForAFailedLoadIsServed() throws Exception {
        LoadQueue queue = new LoadQueue(new CacheManager());
        Object key = new Object();
        Load failing = new Load(key, true), second = new Load(key, false);
        second.go.countDown();
        CompletableFuture<Object> done = new CompletableFuture<>();
        submit(queue, failing, new CompletableFuture<>());
        Thread.sleep(200);
        submit(queue, second, done);
        Thread.sleep(200);
        failing.go.countDown();
        done.get(8, TimeUnit.SECONDS);
    }

    /** A request that finds its key loading, and comes to wait only after that load has ended, is still served. */
    @Test
    void aRequestComingToWaitAfterTheLoadEndedIsServed() throws Exception {
        LoadQueue queue = new LoadQueue(new CacheManager());
        Object key = new Object();
        Load first = new Load(key, false), second = new Load(key, false);
        second.go.countDown();
        CompletableFuture<Object> done = new CompletableFuture<>();
        submit(queue, first, new CompletableFuture<>());
        Thread.sleep(200);
        synchronized (key) {
            // the second request has seen the key loading and waits to take its lock
            submit(queue, second, done);
            awaitBlocked(1);
            // the first load ends and waits to take the lock to wake its waiters
            first.go.countDown();
            awaitBlocked(2);
        }
        done.get(8, TimeUnit.SECONDS);
    }
}
