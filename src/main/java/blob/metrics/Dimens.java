package blob.metrics;

/** Sizes of the UI in pixels, scaled to the screen's density. */
public final class Dimens {
    public static float scale = 1f;
    /** The preferred size of a widget that gives none. */
    public static float defaultX = 100 * scale, defaultY = 40 * scale;
    public static float spacing = 6 * scale;
    public static float lineHeight = 28 * scale;
    /** How far a touch moves before it counts as a drag. */
    public static float touchSlop = 10 * scale;
    /** How far one step of the mouse wheel scrolls. */
    public static float scrollStepX = 20 * scale, scrollStepY = 20 * scale;
    /** The grid that pages size themselves in. */
    public static float unitWidth = 40 * scale, unitHeight = 40 * scale;
    /** Space around and between a page's or a dialog's parts: a dialog keeps three of it for its title, header and buttons. */
    public static float padding = 50 * scale, margin = 4 * scale;
    /** The height of a row of a list. */
    public static float rowHeight = 40 * scale;
    /** One unit of the widths that pages give in units. */
    public static float columnWidth = scale;
    /** The small step that widgets measure themselves in. */
    public static float unit = 4 * scale;
    /** The small and medium gaps, as meters space their cells. */
    public static float small = 1 * scale, medium = 2 * scale;
    /** The gap panels keep between and around their parts. */
    public static float gap = 8 * scale;
    /** A fader's least width and the height of its end handles. */
    public static float minWidth = 60 * scale, handleSize = 40 * scale;
    /** The size of the UI's text. */
    public static float text = 15 * scale;
    /** The screen's density: one pixel scaled; {@link #pixel} is the same. */
    public static float density = scale, pixel = scale;
    /** The size of a knob, and the unit the ring, gauge and disc knobs size themselves in. */
    public static float knobWidth = 80 * scale, knobHeight = 100 * scale;
    public static float widgetWidth = 50 * scale, widgetHeight = 60 * scale;
    /** The width of a button with a short text. */
    public static float buttonWidth = 100 * scale;
    /** The width of a drawn outline, such as the layout editor's selection frame. */
    public static float outline = 2 * scale;
    /** The sliders': a vertical slider's width, the width of a level marker and of a knob handle, a small slider's height and a tick label's height. */
    public static float sliderWidth = 60 * scale, markerSize = 2 * scale, knobThickness = 8 * scale, compactHeight = 30 * scale, labelHeight = 16 * scale;
}
