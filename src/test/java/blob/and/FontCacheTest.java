package blob.and;

import blob.app.RunningApp;
import blob.fontcache.CachedFont;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

class FontCacheTest {
    @Test
    void fontsAreCachedBySizeAndCounted() throws Exception {
        TextStyles styles = RunningApp.start().textStyles;
        RunningApp.onGlThread(() -> {
            CachedFont font = (CachedFont) styles.getSprite(41);
            BitmapFont again = styles.getSprite(41);
            assertSame(font, again);
            assertEquals(2, font.refCount);
            FontCache.releaseGlyph(again);
            FontCache.releaseGlyph(font);
            FontCache.releaseGlyph(font);
            assertEquals(0, font.refCount);
            assertNotSame(font, styles.getSprite(42));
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
}
