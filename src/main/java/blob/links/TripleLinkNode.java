package blob.links;

import blob.app.LinkValue;
import blob.core.Descriptor;
import blob.factory.PropertyFactory;
import blob.group.ControlGroup;
import blob.linklayout.LinkLayout;
import blob.props.Property;

public final class TripleLinkNode extends LinkValue {

	/**
	 * Constructs a new {@link TripleLinkNode} instance.
	 *
	 * @param layout the layout
	 * @param g the control group the properties are added to
	 * @param f the property factory
	 * @param cc the descriptor supplying the label of the amount
	 */
	public TripleLinkNode(final LinkLayout layout, final ControlGroup g, final PropertyFactory f, final Descriptor cc) {
		final Property<Float> amount = f.createFloat(layout.address(layout.amountSlot()),
				34048.0F, cc.label());
		setAmount(amount);
		g.add(amount);
		final Property<Boolean> b = f.createBoolean(layout.address(layout.firstSlot()), false);
		setFirstFlag(b);
		g.add(b);
		final Property<Boolean> b2 = f.createBoolean(layout.address(layout.secondSlot()), false);
		setSecondFlag(b2);
		g.add(b2);
	}

}
