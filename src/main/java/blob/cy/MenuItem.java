package blob.cy;

import java.util.ArrayList;
import java.util.List;

/** An option of a control: the key it sets, the value it sets it to, and its sub-options. */
public final class MenuItem {
    public final String title;
    public final List<MenuItem> children = new ArrayList<>();
    public String key;
    public Object value;
    /** How the option is picked. */
    public int kind;
    /** The key of the option's help text. */
    public String help;

    private MenuItem(String title) {
        this.title = title;
    }

    public static MenuItem create(String title) {
        return new MenuItem(title);
    }

    public MenuItem add(MenuItem child) {
        children.add(child);
        return this;
    }

    public MenuItem withHelp(String help) {
        this.help = help;
        return this;
    }
}
