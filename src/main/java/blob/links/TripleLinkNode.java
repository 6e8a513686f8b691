package blob.links;

import blob.core.Descriptor;
import blob.control.ControlGroup;
import blob.linklayout.LinkLayout;
import blob.property.Property;
import blob.property.PropertyStore;
import blob.routing.OutputSet;

public final class TripleLinkNode extends OutputSet {

	/**
	 * Constructs a new {@link TripleLinkNode} instance.
	 *
	 * @param layout the layout
	 * @param g the control group the properties are added to
	 * @param f the property factory
	 * @param cc the descriptor supplying the label of the amount
	 */
	public TripleLinkNode(final LinkLayout layout, final ControlGroup g, final PropertyStore f, final Descriptor cc) {
		final Property<Float> amount = f.createFloat(layout.address(layout.amountSlot()),
				34048.0F, cc.label());
		setPrimary(amount);
		g.add(amount);
		final Property<Boolean> b = f.createBoolean(layout.address(layout.firstSlot()), false);
		setSecondary(b);
		g.add(b);
		final Property<Boolean> b2 = f.createBoolean(layout.address(layout.secondSlot()), false);
		setTertiary(b2);
		g.add(b2);
	}

}
