package blob.drawing;

import blob.color.ColorUtil;
import blob.css.CssDocument;

/** The colour a diagram draws its marks in, from its style rule's "color". */
public final class Drawer {
    public float color = ColorUtil.rgb(255, 255, 255);

    public void setStyle(CssDocument.StyleRule rule) {
        String value = rule.section.getValue("color");
        if (value != null)
            color = ColorUtil.parse(value);
    }
}
