/*
 * Holds six packed colour values, an on and an off colour for each of red, yellow and green. load
 * parses them from one CSS section.
 */
package blob.meter;

import blob.color.ColorUtil;
import blob.css.CssDocument;

public final class MeterColors {
	public float redOn, redOff;
	public float yellowOn, yellowOff;
	public float greenOn, greenOff;

	/**
	 * Each key is parsed independently, so all six fields are overwritten on every call.
	 */
	public final void load(CssDocument.Section section) {
		redOn = ColorUtil.parse(section.get("red-on-color"));
		redOff = ColorUtil.parse(section.get("red-off-color"));
		yellowOn = ColorUtil.parse(section.get("yellow-on-color"));
		yellowOff = ColorUtil.parse(section.get("yellow-off-color"));
		greenOn = ColorUtil.parse(section.get("green-on-color"));
		greenOff = ColorUtil.parse(section.get("green-off-color"));
	}
}
