package blob.themefiles;

import blob.css.CssDocument;
import blob.skin.Skin;
import blob.theme2.ThemeStyler;

/** Puts the colours of a skin into a style sheet, over the rules they style. */
public final class SkinMerger {
    public void merge(Skin skin, CssDocument css) {
        new ThemeStyler().applyTheme(skin, css);
    }
}
