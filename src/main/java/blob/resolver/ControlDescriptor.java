package blob.resolver;

/** A control as the user picks it: its title, its group and its key. */
public final class ControlDescriptor {
    public final String title;
    public final String group;
    public final String key;
    /** Where the control can be used; 0 everywhere. */
    public int usage;

    public ControlDescriptor(String title, String group, String key) {
        this.title = title;
        this.group = group;
        this.key = key;
    }
}
