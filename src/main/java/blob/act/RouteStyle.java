/*
 * Holds color and border-width values for the route header, read from a stylesheet section by
 * applyStyle.
 */
package blob.act;

import blob.color.ColorUtil;
import blob.css.CssDocument;

public final class RouteStyle {
	public float
		colorDisabled,
		colorNormal,
		colorBorder,
		colorBackground,
		colorBackgroundB,
		borderWidth;

	/**
	 * Each color value passes through ColorUtil.parse, and the border width is read with getFloat.
	 */
	public final void applyStyle (CssDocument.Section s) {
		colorNormal = ColorUtil.parse(s.getValue("color"));
		colorDisabled = ColorUtil.parse(s.getValue("disabled-color"));

		colorBorder = ColorUtil.parse(s.getValue("border-color"));

		colorBackground = ColorUtil.parse(s.getValue("background-color"));
		colorBackgroundB = ColorUtil.parse(s.getValue("background-b-color"));

		borderWidth = s.getFloat("border-width");
	}
}
