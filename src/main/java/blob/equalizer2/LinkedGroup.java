package blob.equalizer2;

import blob.param.OptionParam;
import blob.param.Param;
import blob.property.ValueListener;
import blob.factory.PropertyFactory;
import blob.rack.Keys;
import blob.exec.TaskQueue;
import blob.tree.ParamRow;
import blob.tree.TreeListener;
import blob.unit.Units;

import java.util.ArrayList;
import java.util.List;

/**
 * Maintains linked parameter relationships.
 * LinkedGroup manages the binding and propagation of changes
 * to parameters that are connected or linked together.
 */
public final class LinkedGroup extends PropertyFactory implements TreeListener {
	final EffectRack<?> owner;
	final List<Slot> slots = new ArrayList<>();
	/** Primary parameter of the first linked slot; supplies the group's format. */
	private Param<Float> primary;
	private final List<ParamLink> links = new ArrayList<>();
	final ValueListener<Boolean> listener;

	/**
	 * Constructs a new LinkedGroup.
	 *
	 * @param rack the parent effect rack (owner of slots)
	 * @param exec queue that runs the rebuilding of links
	 */
	public LinkedGroup(EffectRack<?> rack, TaskQueue exec) {
		super(0f);
		owner = rack;
		// The rebuild runs on the queue, not on the caller's thread. Old links are detached first
		// so no parameter keeps a stale listener.
		listener = (data, info) -> exec.post(() -> {
			Param<Float> main = null;
			for (ParamLink param : links) {
				param.detach();
			}
			links.clear();
			synchronized (LinkedGroup.this) {
				for (Slot slot : slots) {
					if ((boolean) slot.getParam(Keys.LINKED).getValue()) {
						Param<Float> param = slot.findPrimaryParam();
						// The first linked slot's primary parameter becomes the group's format
						// source and the value pushed to the others.
						if (main == null) {
							main = param;
						}
						links.add(new ParamLink(param));
					}
				}
			}
			// With no linked slot, primary keeps its previous value and nothing is propagated.
			if (main == null) {
				return;
			}
			primary = main;
			propagate(main, info);
		});
		for (Slot slot : rack.slots) {
			slot.setValue(this);
		}
		// Builds the initial slot and link lists.
		treeChanged(null, null, null);
	}

	@Override
	public final OptionParam getFormat() {
		// An empty suffix serves until a linked slot exists.
		if (primary == null) {
			return new Units.Suffix("");
		}
		return primary.getFormat();
	}

	private void onValueChanged(Float data, Object info) {
		super.setValue(data, info);
		// A change marked with this group came from propagate; stopping here prevents a loop.
		if (info == this) {
			return;
		}
		propagate(this, this);
	}

	/**
	 * Propagates value from source parameter to all linked parameters.
	 *
	 * @param source the parameter that triggered change
	 * @param info the originating object that triggered the change
	 */
	final void propagate(Param<Float> source, Object info) {
		synchronized (this) {
			// The value passes through the unit form, so linked parameters with different formats
			// follow the same unit position.
			float normal = source.getFormat().toUnit(source.getValue());
			for (Slot slot : slots) {
				Param<Float> param;
				if ((boolean) slot.getParam(Keys.LINKED).getValue() && (param = slot.findPrimaryParam()) != source) {
					param.setValue(param.getFormat().fromUnit(normal), info);
				}
			}
			// Updates the group's own value, tagged with this group so it does not propagate
			// again.
			if (source != this) {
				// synchronizing value
				onValueChanged(source.getValue(), this);
			}
		}
	}

	@Override
	public final void treeChanged(ParamRow child, String name, Object old) {
		synchronized (this) {
			for (Slot slot : slots) {
				// Listeners come off the old slots before the rebuild, so each slot holds at most
				// one.
				slot.getParam(Keys.LINKED).removeListener(listener);
			}
			slots.clear();
			for (Slot slot : owner.slots) {
				Param<Boolean> param;
				// Only slots that have a LINKED parameter join the group.
				if ((param = slot.getParam(Keys.LINKED)) != null) {
					slots.add(slot);
					param.addListener(listener);
				}
			}
			// update linked list
			listener.dataChanged(null, null);
		}
	}

	@Override
	public final void setValue(Object src, Object info) {
		onValueChanged((Float) src, info);
	}

	/**
	 * Forwards changes of one linked parameter to the group.
	 */
	final class ParamLink implements ValueListener<Float> {
		final Param<Float> source;

		ParamLink(Param<Float> source) {
			this.source = source;
			source.addListener(this);
		}

		final void detach() {
			source.removeListener(this);
		}

		private void onSourceChanged(Object info) {
			// Ignores untagged changes and those the group made itself, which stops propagate's
			// own writes from echoing back.
			if (info == null || info == LinkedGroup.this) {
				return;
			}
			propagate(source, LinkedGroup.this);
		}

		@Override
		public final void dataChanged(Float data, Object info) {
			onSourceChanged(info);
		}
	}
}
