/*
 * Keeps selectedSource in step with two persisted controls: a group name, exposed as a position in
 * GROUP_NAMES through an IndexedProperty, and a 1-based route index. The constructor registers
 * both, listens to both and resolves the starting selection, and each later change of either
 * re-runs updateSelectedSource against the shared source tree.
 */
package blob.routing;

import blob.curve.Curves;
import blob.app.AppContext;
import blob.dsp.Sample;
import blob.control.ControlGroup;
import blob.function.TextSupplier;
import blob.mapping.IndexedProperty;
import blob.matrix.OutputNode;
import blob.matrix.RouteGroup;
import blob.matrix.RouteTree;
import blob.matrix.SourceNode;
import blob.factory.PropertyFactory;
import blob.format.Format;
import blob.property.Property;
import blob.property.ValueListener;

public final class OutputChannel extends OutputNode implements ValueListener {
	private static String[] GROUP_NAMES = {
		"OFF", "LCL", "AUX", "AES", "A", "B", "C", "SC", "USB", "CRD", "MOD", "PLAY", "OSC", "BUS", "MAIN", "MTX", "USR", "SEND", "MON"};

	/**
	 * Holds the node the group and route index resolve to, or null when the index falls outside
	 * that group.
	 */
	public final Property<SourceNode> selectedSource = PropertyFactory.create(null);
	private final RouteTree<SourceNode> sourceTree;

	public OutputChannel(AppContext context, RouteTree<SourceNode> sourceTree, String type, String baseLabel, int index) {
		super(index + 1);
		this.sourceTree = sourceTree;
		setLabel(baseLabel + " " + Format.of(index + 1));
		this.sample = new Sample();

		ControlGroup controls = context.getControls();
		String key = "io.out." + type + "." + (index + 1);
		Property<String> groupProperty = context.properties.createString(key + ".grp", GROUP_NAMES[0]);
		controls.add(groupProperty);
		// Starts at 0, which updateSelectedSource turns into -1 and so into no source.
		Property<Integer> routeProperty = context.properties.createInt(key + ".in", 0);
		controls.add(routeProperty);
		setIndexProperty(routeProperty);

		Property groupIndexProperty = new IndexedProperty(groupProperty, GROUP_NAMES, (TextSupplier) null);
		setGroupProperty(groupIndexProperty);
		groupIndexProperty.addListener(this);

		routeProperty.addListener(this);
		// Resolves the starting selection before any change arrives, with no change source to pass
		// on.
		updateSelectedSource(null);
	}

	private void updateSelectedSource(Object source) {
		RouteGroup<SourceNode> parent = sourceTree.get((Integer) getGroupProperty().get());
		// Route values are 1-based: a stored 3 picks item 2 of the group, while 0 or anything
		// above the group's size selects null.
		int index = (Integer) getIndexProperty().get() - 1;
		if (index >= 0 && index < parent.items.size()) {
			SourceNode newSource = parent.items.get(index);
			Curves.set(selectedSource, newSource, source);
		} else {
			selectedSource.set((SourceNode) null, source);
		}
	}

	@Override
	public final void dataChanged(Object data, Object source) {
		updateSelectedSource(source);
	}
}
