package blob.and;

import blob.assets.AssetFile;
import blob.fontcache.FontInfo;
import blob.fontcache.NamedId;
import blob.graphics.PixelBuffer;
import blob.util.Pair;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.i;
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
	private final List<FreeTypeFontGenerator> atlases = new ArrayList<>();

	private final i pagePacker;

	private final FontInfo fontInfo;

	public FontAtlasLoader(FontInfo fontInfo, NamedId[] locales) {
		this.fontInfo = fontInfo;
		this.locales = locales;

		pagePacker = new i(PixelBuffer.Format.RGBA8888);
	}

	public FontCache loadAtlas() {
		return FontCache.load(FontResolver.resolveAsset("lib/packed/packs.atlas"), this);
	}

	public Map<NamedId, BitmapFont> buildFonts() {
		final Map<NamedId, BitmapFont> bitmaps = new HashMap<>();

		AssetFile fontFile = fontPath();
		for (NamedId locale : locales) {
			Pair<FreeTypeFontGenerator, FreeTypeFontParameter> loaded = loadFont(fontFile, locale);
			atlases.add(loaded.first);
			bitmaps.put(locale, loaded.first.generateFont(loaded.second));
		}
		return bitmaps;
	}

	public void disposeAtlases() {
		for (FreeTypeFontGenerator atlas : atlases)
			atlas.a_();
		atlases.clear();
	}

	protected Pair<FreeTypeFontGenerator, FreeTypeFontParameter> loadFont(AssetFile fontFile, NamedId locale) {
		FreeTypeFontGenerator atlas = new FreeTypeFontGenerator(fontFile);

		FreeTypeFontParameter parameters = new FreeTypeFontParameter();
		parameters.w = true;
		parameters.v = pagePacker;
		parameters.t = locale.name;
		parameters.A = true;
		parameters.a_4 = locale.id;
		atlas.a(locale.id);

		return new Pair<FreeTypeFontGenerator, FreeTypeFontParameter>(atlas, parameters);
	}

	protected AssetFile fontPath() {
		return FontResolver.resolveAsset("lib/fonts/" + fontInfo.file);
	}

	public static FontInfo findFontInfo(String id) {
		for (FontInfo i : defaultFonts())
			if (i.id.equals(id))
				return i;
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
