package blob.knob;

import blob.color.ColorUtil;
import blob.css.CssDocument;

/**
 * Captures the colors of a knob widget, including
 * background, slot, slot border, and indicator colors resolved from CSS.
 */
public final class KnobStyle {

    /** Background color of the knob, packed as a float. */
    public float backgroundColor;

    /** Slot (track) color behind the knob indicator, packed as a float. */
    public float slotColor;

    /** Border color of the slot, packed as a float. */
    public float slotBorderColor;

    /** Foreground color, packed as a float. */
    public float textColor;

    /** Colors of the ring knobs' ring, indicator line and outline; the slot, text and slot border colors unless the style gives them. */
    public float ringColor, lineColor, outlineColor;

    /** Loads the colors from the given style section. */
    public final void load(CssDocument.Section style) {
        this.backgroundColor = ColorUtil.pack(style.color("background-color"));
        this.slotColor = ColorUtil.pack(style.color("slot-color"));
        this.slotBorderColor = ColorUtil.pack(style
                .color("slot-border-color"));
        this.textColor = ColorUtil.pack(style.color("color"));
        this.ringColor = style.color("ring-color") == null ? slotColor : ColorUtil.pack(style.color("ring-color"));
        this.lineColor = style.color("line-color") == null ? textColor : ColorUtil.pack(style.color("line-color"));
        this.outlineColor = style.color("outline-color") == null ? slotBorderColor : ColorUtil.pack(style.color("outline-color"));
    }

}
