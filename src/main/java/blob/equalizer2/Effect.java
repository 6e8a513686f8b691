package blob.equalizer2;

import blob.dsp.Sample;
import blob.di.Signal;
import blob.menu.MenuGroup;
import blob.menu.Submenu;
import blob.param.Param;
import blob.property.ValueListener;
import blob.persist.Persist;
import blob.tree.ParamTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A single processing module of an EffectRack.
 *
 * Separation:
 * - Effect → DSP execution
 * - Slot → UI + parameter binding
 */
public abstract class Effect extends ParamTable implements ValueListener {
	@Persist(order = 1, key = "mdl")
	public Param<Integer> model;

	/**
	 * Input and output sample buffers.
	 */
	public Sample[] inputPorts = new Sample[0], outputPorts = new Sample[0];
	protected final EffectRack<?> owner;
	protected final int index;

	public Effect(EffectRack<?> effectRack, int index) {
		owner = effectRack;
		this.index = index;
	}

	public final int getIndex() {
		return index;
	}

	public int getBaseIndex() {
		return index;
	}

	/**
	 * Replaces both arrays with fresh ones of equal length and fills every entry, so no port is
	 * null afterwards. EffectRack.buildState reads entries 0 and 1, so capacity must be at least 2
	 * there.
	 */
	protected final void allocatePorts(int capacity) {
		inputPorts = new Sample[capacity];
		outputPorts = new Sample[capacity];
		for (int i = 0; i < inputPorts.length; i++) {
			inputPorts[i] = new Sample();
			outputPorts[i] = new Sample();
		}
	}

	/**
	 * index is relative to this effect's offset in the rack's shared port array. For example,
	 * offset 4 and index 1 give owner.ports[5].
	 */
	public Signal getPort(int index) {
		return owner.ports[owner.getOffset(this.index) + index];
	}

	/**
	 * Replaces this effect's slot in the rack with the slot for the given model.
	 *
	 * @param model selected model
	 */
	public final void replaceSlot(Integer model) {
		Slot<?> slot;
		// A model without a slot leaves the rack unchanged.
		if ((slot = getSlot(model)) == null) {
			return;
		}
		// Reset happens before the slot becomes visible in the rack.
		slot.reset();
		owner.setSlot(this.index, slot);
	}

	public abstract Slot<?> getSlot(int model);

	/**
	 * Returns the selectable models of this effect.
	 */
	public abstract ProcessorParam[] getModels();

	/**
	 * Groups the models by their category while preserving the order
	 * of predefined categories; empty categories are left out.
	 */
	public final List<Submenu<ProcessorParam>> groupByCategory() {
		// Insertion order fixes the menu order, whatever order getModels returns.
		LinkedHashMap<String, Submenu<ProcessorParam>> categoryMap = new LinkedHashMap<>();
		categoryMap.put("Reverb", new Submenu<>("Reverb"));
		categoryMap.put("Delay", new Submenu<>("Delay"));
		categoryMap.put("Distortion", new Submenu<>("Distortion"));
		categoryMap.put("Dynamics", new Submenu<>("Dynamics"));
		categoryMap.put("EQ", new Submenu<>("EQ"));
		categoryMap.put("Modulation", new Submenu<>("Modulation"));
		categoryMap.put("Pitch", new Submenu<>("Pitch"));
		categoryMap.put("Spatial", new Submenu<>("Spatial"));
		categoryMap.put("Filter", new Submenu<>("Filter"));
		categoryMap.put("Guitar", new Submenu<>("Guitar"));
		categoryMap.put("Misc", new Submenu<>("Misc"));
		for (ProcessorParam slot : getModels()) {
			MenuGroup<ProcessorParam> group;
			// Models with an unlisted or null category are dropped, not put under Misc.
			if ((group = categoryMap.get(slot.category)) != null) {
				group.add(slot);
			}
		}
		List<Submenu<ProcessorParam>> result = new ArrayList<>();
		for (Submenu<ProcessorParam> submenu : categoryMap.values()) {
			if (!submenu.items.isEmpty()) {
				result.add(submenu);
			}
		}
		return result;
	}

	/**
	 * Whether this effect can be used; true by default.
	 */
	public boolean isAvailable() {
		return true;
	}

	/**
	 * Builds entries for the given models.
	 */
	protected final ProcessorParam[] buildModels(int[] indices) {
		List<ProcessorParam> result = new ArrayList<>();
		// Every index yields an entry, in input order, even when getSlot returns null.
		for (int index : indices) {
			Slot<?> slot = getSlot(index);
			result.add(new ProcessorParam(slot, index));
		}
		return result.toArray(new ProcessorParam[0]);
	}

	/**
	 * Builds entries for the models from index to last,
	 * stopping at the first model without a slot.
	 */
	protected final ProcessorParam[] buildModelRange(int index, int last) {
		List<ProcessorParam> result = new ArrayList<>();
		Slot<?> slot;
		// Stops at the first gap. For example, index 3, last 7 and no slot for 5 give entries 3
		// and 4 only; index > last gives an empty array.
		while (index <= last && (slot = getSlot(index)) != null) {
			result.add(new ProcessorParam(slot, index));
			index++;
		}
		return result.toArray(new ProcessorParam[result.size()]);
	}

	@Override
	public void dataChanged(Object src, Object info) {
		// Expects src to be an Integer model number; any other value fails the cast.
		replaceSlot((Integer) src);
	}
}
