/*
 * Texture for one atlas page that counts its users and records when the last one released it, so
 * the cache manager can pick it for eviction; eviction goes back to the owning FontCache, which
 * puts a placeholder into the regions before disposing this texture.
 */
package blob.and;

import blob.recycle.CacheEntry;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A page texture that counts its users and can be evicted from its
 * {@link FontCache}.
 *
 */
final class CachedTexture
    extends Texture
    implements CacheEntry
{
    long releasedAt;
    /**
     * Starts at one because the load that creates the texture counts as its first user.
     */
    int refs = 1;
    final TextureAtlas.TextureAtlasData.Page page;
    final FontCache owner;

    public CachedTexture(TextureData data, TextureAtlas.TextureAtlasData.Page page, FontCache cache)
    {
        super(data);
        this.page = page;
        owner = cache;
        setFilter(page.minFilter, page.magFilter);
        setWrap(page.uWrap, page.vWrap);
    }

    @Override
    public final void evict()
    {
        owner.evict(this);
    }

    @Override
    public final long getLastUsed()
    {
        return releasedAt;
    }

    @Override
    public final int getRefCount()
    {
        return refs;
    }

    @Override
    public final void addRefs(int by)
    {
        refs += by;
    }
}
