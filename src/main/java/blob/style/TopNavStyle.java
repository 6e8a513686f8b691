package blob.style;

import blob.color.Color;

/**
 * The top navigation bar and its menu items.
 */
public final class TopNavStyle extends Tri<Color> {
    public final Toggle<Color> menuItem = new Toggle<>(Color::new);

    public TopNavStyle() {
        super(Color::new);
    }
}
