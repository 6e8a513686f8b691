package blob.preset2;

import blob.property.Property;

import java.util.ArrayList;
import java.util.List;

/** An entry of a preset list's menu: a preset type, with the options shown beside it. */
public final class MenuItem {
    public final String name;
    public final int type;
    public final List<MenuOption> menuOptions = new ArrayList<>();

    public MenuItem(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /** An option of a menu entry, switched on and off. */
    public static final class MenuOption {
        public final String name;
        public final Property<Boolean> value;

        public MenuOption(String name, Property<Boolean> value) {
            this.name = name;
            this.value = value;
        }
    }
}
