/*
 * Builds the screen-scaled font size presets when constructed, overwriting the static size fields,
 * then creates the font atlas cache, requests the shared sprites and loads three shader render
 * contexts. Requested text sizes go through snapSize, which keeps a preset or rounds down to a
 * multiple of step, never below the smallest preset, before getFont hands them to the cache.
 * beginCache and endCache start and stop the cache manager's timer, and dispose releases the font
 * generators, the cache and the shaders in that order.
 */
package blob.and;

import blob.batch.ColoredTexturedBatch;
import blob.batch.ExtendedVertexBatch;
import blob.batch.TexturedBatch;
import blob.context.ContextSource;
import blob.context.RenderContext;
import blob.metrics.Dimens;
import blob.fontcache.FontInfo;
import blob.fontcache.NamedId;
import blob.shaders.ShaderException;
import blob.shaders.ShaderSet;
import blob.amn.ArcBuilder;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Font sizes scaled to the screen, the shared sprites and the render contexts.
 *
 */
public final class TextStyles
    implements ContextSource
{
    public static int SIZE_XL = 30;
    public static int SIZE_L = 20;
    public static int SIZE_M = 15;
    /** The text sizes of a bar meter's and a meter scale's labels. */
    public static int barLabel = 12, scaleLabel = 12;
    /** The text size of a fader's scale labels, and about the width of one of their characters. */
    public static int charWidth = 12;
    /** The text size of the scale labels around a knob. */
    public static int nodeLabel = 10;
    public static int SIZE_S;
    public static int SIZE_XS;
    public static int SIZE_XXS;

    private final int[] sizes;
    public final ArcBuilder arcs = new ArcBuilder();
    public final RenderContext defaultContext;
    public final RenderContext textContext;
    public final RenderContext gradContext;
    public final ShaderSet atlasSet = new ShaderSet();
    public FontCache fontCache;
    public Sprite fill;
    public Sprite fader;
    public Sprite faderBg;
    public PolygonRegion fillPart;
    private final FontAtlasLoader fontAtlasLoader;
    private final int step;

    public TextStyles(FontInfo f)
    {
        // Each preset is its base size times Dimens.scale rounded up, at least 5: at scale 1.5
        // SIZE_XL is 45 and SIZE_XXS is 12, while at scale 0.5 SIZE_XXS would be 4 and is raised
        // to 5.
        SIZE_XL = Math.max(5, (int) Math.ceil(Dimens.scale * 30f));
        SIZE_L = Math.max(5, (int) Math.ceil(Dimens.scale * 20f));
        SIZE_M = Math.max(5, (int) Math.ceil(Dimens.scale * 15f));
        SIZE_S = Math.max(5, (int) Math.ceil(Dimens.scale * 13f));
        SIZE_XS = Math.max(5, (int) Math.ceil(Dimens.scale * 10f));
        SIZE_XXS = Math.max(5, (int) Math.ceil(Dimens.scale * 8f));
        // At least 1: scale 1.5 gives round(6.0) = 6, while scale 0.1 would round to 0 and is
        // raised to 1.
        step = Math.max(1, Math.round(4 * Dimens.scale));
        // Kept from largest to smallest because minSize reads the last entry; the order holds
        // since the base sizes fall and ceil and max keep their order.
        sizes = new int[] {
            SIZE_XL, SIZE_L, SIZE_M, SIZE_S, SIZE_XS, SIZE_XXS
        };
        NamedId[] textLocs = new NamedId[] {
            new NamedId(SIZE_S, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ 1234567890.:_-;,#+*!\\\"\u00a7$%&/()=?'[]@><\u00d8\u221e\u03bc"),
            new NamedId(SIZE_XS, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ 1234567890.:_-;,#+*!\\\"\u00a7$%&/()=?'[]@><\u00d8\u221e\u03bc"),
            new NamedId(SIZE_XXS, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ 1234567890.:_-;,#+*!\\\"\u00a7$%&/()=?'[]@><\u00d8\u221e\u03bc")
        };

        fontAtlasLoader = new FontAtlasLoader(f, textLocs);
        fontCache = fontAtlasLoader.loadAtlas();
        // The callbacks run only once the region's page is loaded, which may happen in a posted
        // task, and never if the region is missing, so fill, fader and faderBg can still be null
        // after construction.
        fontCache.loadSprite("fill", m -> {
            fill = m;
            fillPart = new PolygonRegion(m, new float[0], new short[0]);
        });
        fontCache.loadSprite("fader", n -> fader = n);
        fontCache.loadSprite("fader_bg", o -> faderBg = o);

        try {
            defaultContext = new RenderContext(atlasSet.load(), ExtendedVertexBatch::new);
            textContext = new RenderContext(atlasSet.load("text"), TexturedBatch::new);
            gradContext = new RenderContext(atlasSet.load("grad"), ColoredTexturedBatch::new);
        } catch (ShaderException fe) {
            throw new RuntimeException(fe);
        }
    }

    public final void dispose()
    {
        fontAtlasLoader.disposeGenerators();
        fontCache.dispose();
        atlasSet.dispose();
    }

    @Override
    public final RenderContext obtainContext()
    {
        return defaultContext;
    }

    public final void beginCache()
    {
        fontCache.cacheManager.timer.start();
    }

    public final void endCache()
    {
        fontCache.cacheManager.timer.stop();
    }

    @Override
    public final RenderContext currentContext()
    {
        return textContext;
    }

    public final BitmapFont getFont(int size)
    {
        return fontCache.getFont(size);
    }

    /**
     * At scale 1 (step 4, presets 30, 20, 15, 13, 10, 8): 13 is a preset and stays, 14 becomes 12,
     * and 6 becomes 4, which is raised to 8.
     */
    public final int snapSize(int size)
    {
        for (int sz : sizes) {
            if (sz == size) {
                return size;
            }
        }

        int snapped = size - size % step;
        int min = minSize();
        if (snapped < min) {
            return min;
        }
        return snapped;
    }

    public final int minSize()
    {
        return sizes[sizes.length - 1];
    }
}
