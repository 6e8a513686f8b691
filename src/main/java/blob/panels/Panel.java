package blob.panels;

import blob.aaa.ServiceHub;
import blob.app.AppContext;
import blob.property.Property;
import blob.sizing.SizeSpec;
import blob.styles.LayoutWeights;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel that a console family adds to the mixer view, made with the view's services; or a
 * console's settings panel, made over its model with its id, that shows the settings it adds.
 */
public abstract class Panel {
    protected final ServiceHub hub;
    /** The console's model of a settings panel; null for one made with the view's services. */
    public final AppContext<?> model;
    /** The settings panel's id (31: the port selector); 0 for one made with the view's services. */
    public final int id;
    /** The settings the panel shows, in order. */
    public final List<Property<?>> controls = new ArrayList<>();

    protected Panel(ServiceHub hub) {
        this.hub = hub;
        this.model = null;
        this.id = 0;
    }

    protected Panel(AppContext<?> model, int id) {
        this.hub = null;
        this.model = model;
        this.id = id;
    }

    /** Adds a setting that the panel shows. */
    protected final void addControl(Property<?> control) {
        controls.add(control);
    }

    /** The shares of the width that the panel's columns take in the room. */
    public float[] getLayoutWeights(SizeSpec dim) {
        return LayoutWeights.DEFAULT_WEIGHTS;
    }
}
