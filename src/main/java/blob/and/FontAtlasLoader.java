/*
 * Builds one FreeType bitmap font per locale from a single TrueType file, and all of them pack
 * their glyphs into one shared page packer. Each locale's name gives the characters to render and
 * its id gives the pixel size. The fonts are incremental, so buildFonts keeps every generator it
 * creates in a list until disposeGenerators releases them. loadAtlas passes this loader to
 * FontCache together with the packed atlas file. The static helpers choose a FontInfo by id from a
 * fixed list of defaults.
 */
package blob.and;

import com.badlogic.gdx.files.FileHandle;
import blob.fontcache.FontInfo;
import blob.fontcache.NamedId;
import com.badlogic.gdx.graphics.Pixmap;
import blob.util.Pair;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates a bitmap font for each locale from the configured TrueType font.
 */
public final class FontAtlasLoader {
	private final NamedId[] locales;
	private final List<FreeTypeFontGenerator> generators = new ArrayList<>();

	private final PixmapPacker pagePacker;

	private final FontInfo fontInfo;

	public FontAtlasLoader(FontInfo fontInfo, NamedId[] locales) {
		this.fontInfo = fontInfo;
		this.locales = locales;

		// Shared by every font made in loadFont, so glyphs from all locales land on the same
		// 1024×1024 RGBA8888 pages, with 2 pixels of padding and no duplicated borders.
		pagePacker = new PixmapPacker(1024, 1024, Pixmap.Format.RGBA8888, 2, false);
	}

	public FontCache loadAtlas() {
		return FontCache.fromFile(FontResolver.resolveAsset("lib/packed/packs.atlas"), this);
	}

	public Map<NamedId, BitmapFont> buildFonts() {
		final Map<NamedId, BitmapFont> bitmaps = new HashMap<>();

		// Resolved once; every locale uses the same TrueType file.
		FileHandle fontFile = fontPath();
		for (NamedId locale : locales) {
			Pair<FreeTypeFontGenerator, FreeTypeFontParameter> loaded = loadFont(fontFile, locale);
			generators.add(loaded.first);
			// If a locale appears twice, the later font replaces the earlier one in the map, while
			// both generators stay in the list for disposal.
			bitmaps.put(locale, loaded.first.generateFont(loaded.second));
		}
		return bitmaps;
	}

	public void disposeGenerators() {
		for (FreeTypeFontGenerator generator : generators)
			generator.dispose();
		// Clearing the list means a second call does not dispose the same generators again.
		generators.clear();
	}

	protected Pair<FreeTypeFontGenerator, FreeTypeFontParameter> loadFont(FileHandle fontFile, NamedId locale) {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);

		FreeTypeFontParameter parameters = new FreeTypeFontParameter();
		// Flipped glyphs suit a y-down drawing setup.
		parameters.flip = true;
		parameters.packer = pagePacker;
		// The locale's name is the character set to pre-render, and its id is the pixel size, so
		// an id of 24 gives 24-pixel glyphs.
		parameters.characters = locale.name;
		// Incremental fonts render missing glyphs on demand, which is why each generator must
		// outlive buildFonts.
		parameters.incremental = true;
		parameters.size = locale.id;
		generator.scaleForPixelHeight(locale.id);

		return new Pair<FreeTypeFontGenerator, FreeTypeFontParameter>(generator, parameters);
	}

	protected FileHandle fontPath() {
		return FontResolver.resolveAsset("lib/fonts/" + fontInfo.file);
	}

	public static FontInfo findFontInfo(String id) {
		for (FontInfo i : defaultFonts())
			if (i.id.equals(id))
				return i;
		// An unknown id falls back to the first default, "open". defaultFonts builds a fresh array
		// on each call.
		return defaultFonts()[0];
	}

	/* Defaults */

	public static FontInfo[] defaultFonts() {
		return new FontInfo[]{
				new FontInfo("open", "Open Sans", "EU, US", "OpenSans-Regular.ttf"),
				new FontInfo("lora", "Lora (serif)", "EU, US", "Lora-Regular.ttf"),
				new FontInfo("noto", "Noto Sans", "EU, US, JPN", "NotoSansJP-Regular.ttf"),
				new FontInfo("chakra", "Chakra Petch", "THA", "ChakraPetch-Regular.ttf"),
		};
	}
}
