/*
 * Wraps an already built BitmapFont by sharing its data, regions and flip setting, and adds the
 * state that the cache manager reads. The refCount starts at 1, counting its creator, and lastUsed
 * is the time that eviction compares against. When the manager evicts it, it hands itself back to
 * its FontCache. Disposing it also disposes the FreeType generator it was built from.
 */
package blob.fontcache;

import blob.and.FontCache;
import blob.recycle.CacheEntry;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * A wrapper for Font that allows pooling.
 */
public final class CachedFont extends BitmapFont implements CacheEntry {
	public long lastUsed;
	public int refCount = 1;

	public final NamedId locale;

	private final FreeTypeFontGenerator generator;
	private final FontCache cache;

	public CachedFont(BitmapFont bitmapFont, NamedId locale, FreeTypeFontGenerator generator,
					  FontCache cache) {
		super(bitmapFont.getData(), bitmapFont.getRegions(), bitmapFont.isFlipped());
		this.locale = locale;
		this.generator = generator;
		this.cache = cache;
		setUseIntegerPositions(bitmapFont.usesIntegerPositions());
	}

	@Override
	public long getLastUsed() {
		return lastUsed;
	}

	@Override
	public int getRefCount() {
		return refCount;
	}

	@Override
	public void addRefs(int n) {
		refCount += n;
	}

	@Override
	public void evict() {
		cache.releaseFont(this);
	}

	@Override
	public void dispose() {
		super.dispose();
		generator.dispose();
	}
}
