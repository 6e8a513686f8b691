package blob.control;

import blob.aaa.ServiceHub;
import blob.aab.ItemTree;
import blob.cy.MenuItem;
import blob.data.DataContainer;
import blob.entry.ControlEntry;
import blob.node.ControlNode;

import java.util.ArrayList;
import java.util.List;

/** What an element of a layout drives: a value of the console, picked by the control's options. */
public abstract class Control implements ControlNode {
    protected final String kind;
    protected final ServiceHub services;
    public boolean enabled = true;
    /** The name of the value the control drives. */
    protected String targetName;
    protected final List<ControlEntry> children = new ArrayList<>();

    /** Whether the control is switched on; null for one that always is. */
    public blob.property.Property<Boolean> enabledProperty;
    /** The value the control sets; null for an on/off control (a toggle of {@link #enabledProperty}). */
    public blob.param.Param<Float> parameter;
    /** How the control works, where it has a choice of modes; null for none. */
    public blob.property.Property<Integer> modeProperty;

    public boolean isEnabled() {
        return enabled && (enabledProperty == null || Boolean.TRUE.equals(enabledProperty.get()));
    }

    /** Whether the control only switches on and off: it has no value of its own. */
    public boolean isToggle() {
        return parameter == null;
    }

    protected Control(String kind, ServiceHub services) {
        this.kind = kind;
        this.services = services;
    }

    public String name() {
        return kind;
    }

    @Override
    public String getTitle() {
        return name();
    }

    @Override
    public String getKind() {
        return kind;
    }

    @Override
    public List<ControlEntry> getChildren() {
        return children;
    }

    @Override
    public ControlEntry findChild(String childId) {
        for (ControlEntry entry : children)
            if (entry.id.equals(childId))
                return entry;
        return null;
    }

    @Override
    public ServiceHub getContainer() {
        return services;
    }

    public void setTargetName(String name) {
        this.targetName = name;
    }

    /** The text shown for the control, its placeholders filled in. */
    public String resolveText(String text) {
        return text;
    }

    public void activate() {
    }

    public void deactivate() {
    }

    /** Moves on to the next of what the control picks. */
    public void advance() {
    }

    /** The options the user sets the control with. */
    public ItemTree<MenuItem> buildOptions() {
        return new ItemTree<>();
    }

    /** Keeps the name of the value the control drives ("target"). */
    public void saveState(DataContainer data) {
        if (targetName != null)
            data.putString("target", targetName);
    }

    public void loadState(DataContainer data) {
        targetName = data.getString("target", targetName);
    }

    /** A locked control is not worked from the layout's editor (see blob.panels.RangePanel). */
    public boolean locked;
    private final List<ControlListener> listeners = new ArrayList<>();

    public void addListener(ControlListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ControlListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners the control is ready (it has its value) and to refresh. */
    public void refresh() {
        for (ControlListener listener : new ArrayList<>(listeners)) {
            listener.onFocusChanged(true);
            listener.onRefresh();
        }
    }

    /** Lets the control go, after an editor held it: it is deactivated. */
    public void release() {
        deactivate();
    }

    /** The scale of the value the control sets; null for an on/off control. */
    public blob.param.OptionParam getParam() {
        return parameter == null ? null : parameter.getParam();
    }
}
