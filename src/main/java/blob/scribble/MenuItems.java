/*
 * Fills a supplied menu with four fixed entries through consecutive addItem calls, holding no
 * state.
 */
package blob.scribble;

import blob.menu.MenuItem;

public final class MenuItems {

	public static void populate(MenuItem menu) {
		menu.addItem(27, "Layers", "layers", 0);
		menu.addItem(58, "Mix Presets", "preset", 0);
		menu.addItem(5, "App", "gear", 0);
		menu.addItem(36, "Disconnect", "disconnect", 0);
	}

}
