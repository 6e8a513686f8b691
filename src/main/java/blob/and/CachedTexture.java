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
    int refs = 1;
    final TextureAtlas.TextureAtlasData.Page page;
    final FontCache owner;

    public CachedTexture(TextureData combos, TextureAtlas.TextureAtlasData.Page fr, FontCache cache)
    {
        super(combos);
        page = fr;
        owner = cache;
        setFilter(fr.minFilter, fr.magFilter);
        setWrap(fr.uWrap, fr.vWrap);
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
