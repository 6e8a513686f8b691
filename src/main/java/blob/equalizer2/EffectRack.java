package blob.equalizer2;

import blob.choice.ChoiceItem;
import blob.di.Signal;
import blob.param.Param;
import blob.rack.Keys;
import blob.rack.ParamContext;
import blob.persist.Persist;
import blob.tree.ParamList;
import blob.tree.ParamTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fixed-size container that hosts audio processing units ("slots"),
 * provides UI parameters, and links them to DSP elements with ports.
 *
 * @param <T> backend effect processor type
 */
public abstract class EffectRack<T extends Effect> extends ParamTable {
	@Persist
	public T[] effects;
	public List<Slot<?>> slots;
	public Signal[] ports;
	public Param<Float> mix;

	public List<? extends ChoiceItem<String>> getLabels() {
		return new ArrayList<>(0);
	}

	public List<Slot<?>> getSlots(int index) {
		return slots;
	}

	/**
	 * Returns the effects covered by the slots at the given placement.
	 */
	public final List<T> getEffectsAt(int index) {
		List<Slot<?>> slots;
		// A placement without slots covers no effects.
		if ((slots = getSlots(index)).isEmpty()) {
			return new ArrayList<>();
		}
		// Covered effects are contiguous, one per slot, from the first slot's start index. For
		// example, start 2 with 3 slots gives effects 2 to 4.
		int begin = slots.get(0).getStartIndex();
		int end = begin + slots.size();
		// The sublist is a view over the effects array, so writes to it go to the rack's array.
		return Arrays.asList(effects).subList(begin, end);
	}

	/**
	 * Fills the rack with placeholder slots and registers them in the slot tree.
	 */
	protected final void initSlots(int size) {
		ParamTable tree = new ParamList<>(Slot.class);
		List<Slot<?>> newSlots = new ArrayList<>(size);
		for (int i = 0; i < size; i++) {
			Slot<?> slot = new PlaceholderSlot(i);
			tree.add(slot, false);
			newSlots.add(slot);
		}
		// Slots are published before the tree is attached under SLOTS.
		slots = newSlots;
		attach(tree, Keys.SLOTS);
	}

	/**
	 * Registers the given effects in the effect tree.
	 */
	protected final void initEffects(Effect[] effects) {
		ParamTable tree = new ParamList<>(Effect.class);
		for (int i = 0; i < effects.length; i++) {
			tree.add(effects[i], false);
		}
		attach(tree, Keys.EFFECTS);
	}

	/**
	 * Replaces the slot at index, both in the slot list and in the slot tree.
	 */
	public final void setSlot(int index, Slot<?> slot) {
		// List and tree are kept in step at the same index.
		slots.set(index, slot);
		ParamList settings = getList(Keys.SLOTS);
		settings.replace(settings.get(index), slot);
	}

	/**
	 * Creates the context for the effect at ordinal, holding its base index
	 * and its first two input and output buffers.
	 *
	 * @param ordinal index of the effect in the rack
	 * @param id unused here
	 * @return the filled context
	 */
	public ParamContext buildState(int ordinal, int id) {
		ParamContext state = new ParamContext(ordinal, this);
		Effect effect = effects[ordinal];
		state.baseIndex = effect.getBaseIndex();
		// Requires the effect to have at least two input and output ports.
		state.input0 = effect.inputPorts[0];
		state.input1 = effect.inputPorts[1];
		state.output0 = effect.outputPorts[0];
		state.output1 = effect.outputPorts[1];
		return state;
	}

	/**
	 * Returns the slot that the effect at index provides for model.
	 */
	public Slot<?> getSlot(int index, int model) {
		return effects[index].getSlot(model);
	}

	/** The table that the rack's keys (its slots, its effects) are found in: the rack itself. */
	public final ParamTable getIdentifier() {
		return this;
	}

	public int getStride() {
		return 1;
	}

	/**
	 * Returns the number of slots.
	 */
	@Deprecated
	public int getSlotCount() {
		return slots.size();
	}

	/**
	 * Offset into the port array for the effect at index.
	 */
	public int getOffset(int index) {
		// Default 0 puts every effect at the start of ports; racks with several effects override
		// it.
		return 0;
	}
}
