/*
 * Holds three RTA colors, each parsed by ColorUtil.parse from the background-color, color and
 * peak-color entries of one style section.
 */
package blob.rta;

import blob.color.ColorUtil;
import blob.css.CssDocument;

public final class RtaColors {
	public float backgroundColor;
	public float peakColor;
	public float color;
	
	public final void loadStyle(final CssDocument.Section rta) {
		backgroundColor = ColorUtil.parse(rta.getString("background-color"));
		color = ColorUtil.parse(rta.getString("color"));
		peakColor = ColorUtil.parse(rta.getString("peak-color"));
	}
}
