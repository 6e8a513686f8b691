package blob.style;

import blob.color.Color;

/**
 * A popup and its menu items.
 */
public final class PopupStyle extends Bordered<Color> {
    public final Toggle<Color> menuItem = new Toggle<>(Color::new);

    public PopupStyle() {
        super(Color::new);
    }
}
