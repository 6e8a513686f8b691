package blob.fader;

import blob.color.ColorUtil;
import blob.css.CssDocument;

/** A fader's colours, packed, as its CSS rule gives them. */
final class FaderColors {
    float textColor, activeTextColor, trackColor, levelColor, focusColor, thumbColor, labelColor;

    void applyStyle(CssDocument.Section section) {
        textColor = color(section, "text-color", "#c8c8c8");
        activeTextColor = color(section, "active-text-color", "#ffffff");
        trackColor = color(section, "track-color", "#000000");
        levelColor = color(section, "level-color", "#3c8c3c");
        focusColor = color(section, "focus-color", "#ffffff20");
        thumbColor = color(section, "thumb-color", "#d0d0d0");
        labelColor = color(section, "label-color", "#ffffff");
    }

    private static float color(CssDocument.Section section, String key, String fallback) {
        String value = section == null ? null : section.getString(key);
        return ColorUtil.parse(value != null ? value : fallback);
    }
}
