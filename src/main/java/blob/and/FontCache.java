package blob.and;

import blob.recycle.CacheEntry;
import blob.recycle.CacheManager;
import com.badlogic.gdx.files.FileHandle;
import blob.fontcache.CachedFont;
import blob.fontcache.LoadQueue;
import blob.fontcache.NamedId;
import blob.fontcache.NamedIdRegistry;
import blob.util.Callbacks;
import blob.util.Pair;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import blob.task.Task;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectSet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Texture atlas whose page textures and freetype fonts are loaded on demand
 * and cached.
 *
 */
public final class FontCache
    extends TextureAtlas
{
    final CacheManager cacheManager = new CacheManager();
    private final LoadQueue loadQueue = new LoadQueue(cacheManager);
    final FontAtlasLoader atlasLoader;
    private final NamedIdRegistry namedIds = new NamedIdRegistry();
    private final Map<NamedId, BitmapFont> fonts = new HashMap<>();

    /**
     * Fonts built up front by the loader are registered under their ids, so getFont finds them
     * without generating them.
     */
    private FontCache(TextureAtlas.TextureAtlasData atlas, FontAtlasLoader fa)
    {
        super(atlas);
        atlasLoader = fa;
        Map m = fa.buildFonts();
        fonts.putAll(m);
        namedIds.addItems(m.keySet());
    }

    /**
     * Creates a font cache from an atlas file.
     */
    public static FontCache fromFile(FileHandle file, FontAtlasLoader loader)
    {
        FileHandle imageDir = file.parent();
        // The last argument flips the regions vertically, as TextureAtlasData expects for y-down
        // drawing.
        TextureAtlas.TextureAtlasData atlas = new TextureAtlas.TextureAtlasData(file, imageDir, true);
        Iterator iterator = atlas.getPages().iterator();
        while (iterator.hasNext()) {
            // Every page starts as a placeholder, so no page image is read until one of its
            // regions is requested.
            TextureAtlas.TextureAtlasData.Page r = (TextureAtlas.TextureAtlasData.Page) iterator.next();
            // set the field to an unloaded texture
            r.texture = new UnloadedTexture(r);
        }
        return new FontCache(atlas, loader);
    }

    @Override
    public final void dispose()
    {
        // release all held memory
        cacheManager.timer.stop();
        for (BitmapFont entry : fonts.values()) {
            entry.dispose();
        }
        fonts.clear();

        Iterator iterator = getTextures().iterator();
        while (iterator.hasNext()) {
            GLTexture texture = (Texture) iterator.next();
            // Only placeholders are skipped here; every other page texture in the set is disposed.
            if (!(texture instanceof UnloadedTexture)) {
                texture.dispose();
            }
        }
        getTextures().clear();
    }

    /**
     * Drops one reference to the cached texture of a region.
     */
    public static void releaseGlyphs(TextureRegion w)
    {
        Texture t = w.getTexture();
        if (!(t instanceof CachedTexture)) {
            return;
        }

        CachedTexture f = (CachedTexture) t;
        f.addRefs(-1);

        if (f.refs <= 0) {
            f.releasedAt = System.nanoTime();
            if (f.refs < 0) {
                f.refs = 0;
            }
        }
    }

    /**
     * This is the same rule for fonts. A count of -1 is raised back to 0 by adding 1.
     */
    public static void releaseGlyph(BitmapFont glyph)
    {
        if (!(glyph instanceof CachedFont)) {
            return;
        }

        CachedFont f = (CachedFont) glyph;
        f.addRefs(-1);

        if (f.refCount <= 0) {
            f.lastUsed = System.nanoTime();
            if (f.refCount < 0) {
                f.addRefs(-f.refCount);
            }
        }
    }

    /**
     * Keyed by the NamedId, so requests for one size share a single queue key.
     */
    final class FontLoadable
        implements LoadQueue.Loadable
    {
        private final NamedId namedId;

        public FontLoadable(NamedId id)
        {
            namedId = id;
        }

        @Override
        public final Object getKey()
        {
            return namedId;
        }

        /**
         * The loader returns the generator first and its parameters second. The generator is
         * handed to the CachedFont together with the font.
         */
        public final CachedFont createFont()
        {
            FileHandle dir = atlasLoader.fontPath();
            Pair pair = atlasLoader.loadFont(dir, namedId);
            BitmapFont temp = ((FreeTypeFontGenerator) pair.first)
                    .generateFont((FreeTypeFontGenerator.FreeTypeFontParameter) pair.second);
            return new CachedFont(temp, namedId, (FreeTypeFontGenerator) pair.first, FontCache.this);
        }

        @Override
        public final Disposable load()
        {
            return createFont();
        }
    }

    public final class SpriteLoadable
        implements LoadQueue.Loadable
    {
        final UnloadedTexture placeholder;
        final TextureAtlas.AtlasRegion region;

        SpriteLoadable(TextureAtlas.AtlasRegion entry, UnloadedTexture texture)
        {
            region = entry;
            placeholder = texture;
        }

        /**
         * Runs off the render thread and blocks until the posted swap has run. It returns null
         * when interrupted, or when the region still has no CachedTexture afterwards.
         */
        private CachedTexture resolve()
        {
            loadPage(placeholder, region);
            // the swap runs on the render thread: wait until it has run
            final CountDownLatch swapped = new CountDownLatch(1);
            new Task(swapped::countDown).post();
            try {
                swapped.await();
            } catch (InterruptedException e) {
                return null;
            }
            Texture mesh = region.getTexture();
            if (!(mesh instanceof CachedTexture)) {
                return null;
            }

            CachedTexture f = (CachedTexture) mesh;
            return f;
        }

        @Override
        public final Disposable load()
        {
            return resolve();
        }

        @Override
        public final Object getKey()
        {
            // The key is the page data, so requests for different regions of one page share one
            // key.
            return placeholder.data;
        }
    }

    /**
     * A callback to receive results of using the FontCache
     * for loading the resource.
     */
    public interface SpriteCallback
    {
        /**
         * Called once the sprite was loaded and can be used for drawing.
         */
        void onSpriteLoaded(Sprite sprite);
    }

    /**
     * A listener for the sprite cache.
     */
    public interface SpriteListener
    {
        /**
         * Called first, once the region was found.
         */
        void onStart(TextureAtlas.AtlasRegion entry);

        /**
         * Called once the texture of the region is available.
         */
        void onFinish(TextureAtlas.AtlasRegion entry);
    }

    /**
     * Returns the font of the given size, generating and caching it if needed.
     * @param size the font size
     * @return the font
     */
    public final BitmapFont getFont(int size)
    {
        // Only map access happens under the lock. Font generation runs outside it.
        NamedId namedId;
        BitmapFont cachedFont;
        synchronized (this) {
            namedId = namedIds.getOrAdd(size, "");
            // check if cached already
            cachedFont = fonts.get(namedId);
        }
        if (cachedFont != null) {
            // Only cache entries are reference counted. Fonts prebuilt by the loader are returned
            // as they are.
            if (cachedFont instanceof CacheEntry) {
                ((CacheEntry) cachedFont).addRefs(1);
            }
            return cachedFont;
        }

        // otherwise create a font
        final CachedFont f = new FontLoadable(namedId).createFont();
        // attach & register to cache manager
        cacheManager.track(f);
        synchronized (this) {
            fonts.put(namedId, f);
        }
        return f;
    }

    /**
     * Loads a sprite for the region; regions packed with trimmed whitespace
     * become an {@link TextureAtlas.AtlasSprite}.
     */
    public final void loadSprite(String key, SpriteCallback a)
    {
        loadSpriteAsync(key, new SpriteListener() {
            @Override
            public final void onStart(TextureAtlas.AtlasRegion entry)
            {
            }

            @Override
            public final void onFinish(TextureAtlas.AtlasRegion entry)
            {
                // Untrimmed regions become plain sprites. A rotated region gets width and height
                // swapped, then is turned 90 degrees clockwise so it is drawn upright.
                if (entry.packedWidth == entry.originalWidth && entry.packedHeight == entry.originalHeight) {
                    if (entry.rotate) {
                        Sprite s = new Sprite(entry);
                        s.setBounds(0.0F, 0.0F, entry.getRegionHeight(), entry.getRegionWidth());
                        s.rotate90(true);
                        a.onSpriteLoaded(s);
                    } else {
                        a.onSpriteLoaded(new Sprite(entry));
                    }
                } else {
                    // Trimmed regions need AtlasSprite to restore their offsets and original size.
                    a.onSpriteLoaded(new TextureAtlas.AtlasSprite(entry));
                }
            }
        });
    }

    /**
     * Do not use, async only.
     */
    @Override
    @Deprecated
    public final TextureAtlas.AtlasRegion findRegion(String k)
    {
        // Always throws, so no caller can get a region whose page is still a placeholder.
        throw new GdxRuntimeException("Do not use, async only");
    }

    /**
     * Like {@link #loadSprite(String, SpriteListener)}, but reports the region
     * without going through the load queue.
     */
    private void loadSpriteAsync(String k, SpriteListener o)
    {
        // The superclass lookup is used because this class's findRegion always throws. For an
        // unknown key, neither callback is called.
        TextureAtlas.AtlasRegion r = super.findRegion(k);
        if (r == null) {
            return;
        }

        o.onStart(r);

        Texture mesh = r.getTexture();
        // The page image is read here and the swap is posted. onFinish is posted after it, so it
        // runs once the region has its texture. No reference is added here because the new texture
        // starts at one.
        if (mesh instanceof UnloadedTexture) {
            loadPage((UnloadedTexture) mesh, r);
            // the swap is posted: report the region once it has run
            new Task(() -> o.onFinish(r)).post();
            return;
        }
        if (mesh instanceof CachedTexture) {
            ((CachedTexture) mesh).refs++;
        }
        o.onFinish(r);
    }

    /**
     * Loads a sprite with a listener.
     * @return true if the region exists, false if it could not be found.
     */
    public final boolean loadSprite(String key, SpriteListener b)
    {
        // On an unknown key this returns false and calls neither callback.
        TextureAtlas.AtlasRegion r = super.findRegion(key);
        if (r == null) {
            return false;
        }

        b.onStart(r);
        Texture mesh = r.getTexture();
        if (mesh instanceof UnloadedTexture) {
            final UnloadedTexture w = (UnloadedTexture) mesh;
            // The last argument runs this whole lookup again, including onStart.
            loadQueue.submit(new SpriteLoadable(r, w), (Callbacks.Callback<CachedTexture>) f -> b.onFinish(r), () -> loadSprite(key, b));
            return true;
        }

        if (mesh instanceof CachedTexture) {
            ((CachedTexture) mesh).addRefs(1);
        }
        b.onFinish(r);
        return true;
    }

    /**
     * Disposes a font and removes it from the cache.
     */
    public final void releaseFont(CachedFont font)
    {
        synchronized (this) {
            font.dispose();
            fonts.remove(font.locale);
        }
    }

    /**
     * Every region on the page is pointed at a new placeholder before the old texture is disposed,
     * so no region is left holding a disposed texture.
     */
    final void evict(final CachedTexture f)
    {
        // swap in a placeholder so the page gets loaded again when needed
        UnloadedTexture t = new UnloadedTexture(f.page);
        ObjectSet textures = getTextures();
        textures.remove(f);
        textures.add(t);
        Array regions = getRegions();
        for (int i = 0; i < regions.size; i++) {
            TextureRegion r = (TextureAtlas.AtlasRegion) regions.get(i);
            if (r.getTexture() == f) {
                r.setTexture(t);
            }
        }
        // now we can dispose the old texture
        f.dispose();
    }

    /**
     * The page file is read on the calling thread. Creating the texture and swapping it in is
     * posted as a Task.
     */
    private void loadPage(final UnloadedTexture placeholder, final TextureAtlas.AtlasRegion r)
    {
        final TextureAtlas.TextureAtlasData.Page page = placeholder.data;
        final TextureData data = TextureData.Factory.loadFromFile(page.textureFile, page.format, page.useMipMaps);

        new Task(() -> {
            // another load may already have replaced the placeholder
            synchronized (this) {
                Texture r2 = r.getTexture();
                // If an earlier swap already replaced the placeholder, this load only adds a
                // reference.
                if (r2 instanceof CachedTexture) {
                    ((CachedTexture) r2).refs++;
                    return;
                }

                // otherwise create the texture and swap it in
                final CachedTexture f = new CachedTexture(data, page, FontCache.this);
                // All regions on the page are switched, not only r.
                getTextures().remove(placeholder);
                getTextures().add(f);
                Array regions = getRegions();
                for (int i = 0; i < regions.size; i++) {
                    TextureRegion region = (TextureAtlas.AtlasRegion) regions.get(i);
                    if (region.getTexture() == placeholder) {
                        region.setTexture(f);
                    }
                }
            }
        }).post();
    }
}
