/*
 * Copies colors from a skin's style objects into a CSS document, one property per color, addressed
 * by a selector string and a property name. applyTheme stores the document in a field that every
 * private helper writes into, then walks each style group in turn. Null colors are skipped, so the
 * document gains entries only for colors the skin defines. One skin color can feed several
 * selectors, as with the red and yellow toggles.
 */
package blob.theme2;

import blob.skin.Skin;
import blob.style.AreaFaderStyle;
import blob.style.Bordered;
import blob.style.DiagramStyle;
import blob.style.FaderStyle;
import blob.style.GridStyle;
import blob.style.KnobStyle;
import blob.style.MeterStyle;
import blob.style.OverlayStyle;
import blob.style.PopupStyle;
import blob.style.SliderStyle;
import blob.style.Toggle;
import blob.style.Tri;
import blob.style.TopNavStyle;
import blob.css.CssDocument;
import blob.cssvalue.ColorValue;
import blob.color.Color;

public final class ThemeStyler {
    private CssDocument theme;

    /**
     * The field must be set first because every helper writes into this.theme; a later call
     * replaces it.
     */
    public final void applyTheme(Skin skin, CssDocument theme) {
        this.theme = theme;

        TopNavStyle topNav = skin.topNav();
        {
            applyTriStateTheme(topNav, "top-nav");
            applyTriStateTheme(topNav.menuItem.normal, "menu-item");
            // Selectors are space-separated words, such as menu-item enabled, passed verbatim to
            // theme.rule.
            applyTriStateTheme(topNav.menuItem.enabled, "menu-item enabled");
        }
        applyBorderedTheme(skin.area(), "area");
        PopupStyle popup = skin.popup();
        {
            applyBorderedTheme(popup, "popup");
            applyTriStateTheme(popup.menuItem.normal, "popup menu-item");
            applyTriStateTheme(popup.menuItem.enabled, "popup menu-item enabled");
        }

        applyColor(skin.table().border, "table", "border-color");

        applyBorderedTheme(skin.input(), "input");

        applyTriStateTheme(skin.button(), "button");

        FaderStyle fader = skin.fader();
        {
            applyColor(fader.slot, "fader", "slot-color");
            applyColor(fader.tickBright, "fader", "tick-bright-color");
            applyColor(fader.tickDark, "fader", "tick-dark-color");
            applyColor(fader.touchOverlay, "fader", "touch-overlay-color");
        }
        // Red is written under both red and button mute, yellow under both yellow and button solo,
        // so each selector pair receives the same four colors.
        applyEnabledTheme(skin.red(), "red");
        applyEnabledTheme(skin.red(), "button mute");
        applyEnabledTheme(skin.yellow(), "yellow");
        applyEnabledTheme(skin.yellow(), "button solo");

        AreaFaderStyle areaFader = skin.areaFader();
        {
            applyColor(areaFader.background, "area fader", "background-color");
            applyColor(areaFader.enabledBorder, "area fader enabled", "border-color");
        }

        MeterStyle meter = skin.meter();
        {
            applyColor(meter.greenOff, "meter", "green-off-color");
            applyColor(meter.greenOn, "meter", "green-on-color");
            applyColor(meter.yellowOff, "meter", "yellow-off-color");
            applyColor(meter.yellowOn, "meter", "yellow-on-color");
            applyColor(meter.redOff, "meter", "red-off-color");
            applyColor(meter.redOn, "meter", "red-on-color");
        }

        KnobStyle knob = skin.knob();
        {
            applyColor(knob.color, "knob", "color");
            applyColor(knob.slot, "knob", "slot-color");
        }

        DiagramStyle diagram = skin.diagram();
        {
            applyColor(diagram.color, "diagram", "color");
            applyColor(diagram.gainLine, "diagram", "gain-line-color");
            applyColor(diagram.enabledGainLine, "diagram enabled", "gain-line-color");
            // The gr-line and level-area colors are written only under diagram enabled, while the
            // gain line has both forms.
            applyColor(diagram.grLine, "diagram enabled", "gr-line-color");
            applyColor(diagram.levelArea, "diagram enabled", "level-area-color");
        }

        GridStyle grid = skin.selectionGrid();
        {
            applyColor(grid.color, "selection-grid", "color");
            applyColor(grid.background, "selection-grid", "background-color");
            applyColor(grid.backgroundB, "selection-grid", "background-b-color");
        }

        applyColor(skin.label(), "label", "color");

        OverlayStyle overlay = skin.overlay();
        {
            // The overlay's root color goes to a rule named root, not overlay.
            applyColor(overlay.root, "root", "background-color");
            applyColor(overlay.popupOverlay, "popup overlay", "background-color");
        }

        Toggle<Color> indicator = skin.indicator();
        {
            applyBorderedTheme(indicator.normal, "indicator");
            applyBorderedTheme(indicator.enabled, "indicator enabled");
        }

        SliderStyle slider = skin.slider();
        {
            applyColor(slider.tickBright, "slider", "tick-bright-color");
            applyColor(slider.enabledColor, "slider enabled", "color");
            applyColor(slider.enabledBackground, "slider enabled", "background-color");
            applyColor(slider.enabledBorder, "slider enabled", "border-color");
        }

        applyColor(skin.scrollbar(), "scrollbar", "background-color");
    }

    /**
     * Example: prefix red writes background-color and border-color under red from normal and under
     * red enabled from enabled, four properties in all.
     */
    private void applyEnabledTheme(Toggle<Color> enabled, String prefix) {
        applyBorderedTheme(enabled.normal, prefix);
        applyBorderedTheme(enabled.enabled, prefix + " enabled");
    }

    private void applyBorderedTheme(Bordered<Color> bordered, String prefix) {
        applyColor(bordered.background, prefix, "background-color");
        applyColor(bordered.border, prefix, "border-color");
    }

    /**
     * Unlike the bordered helper this also writes the text color under the same prefix.
     */
    private void applyTriStateTheme(Tri<Color> tri, String prefix) {
        applyColor(tri.background, prefix, "background-color");
        applyColor(tri.border, prefix, "border-color");
        applyColor(tri.color, prefix, "color");
    }

    /**
     * A null color leaves the document untouched; otherwise the color is wrapped in a ColorValue
     * and stored under key in the rule for pattern, which needs applyTheme to have set theme.
     */
    private void applyColor(Color color, String pattern, String key) {
        if (color == null) return;
        theme.rule(pattern).properties.put(key, new ColorValue(color));
    }
}
