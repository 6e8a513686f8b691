package blob.equalizer2;

import blob.curve.Curves;
import blob.param.Param;
import blob.rack.Keys;
import blob.tree.ParamList;
import blob.tree.ParamRow;
import blob.tree.ParamTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A slot of an EffectRack: binds an Effect to the UI and its parameter tree.
 */
public abstract class Slot<T extends Effect> extends ParamTable {
	public final T effect;

	public Slot(T es) {
		effect = es;
	}

	/**
	 * Called before the slot is placed into the rack.
	 */
	public abstract void reset();

	/**
	 * Human-readable slot label displayed in UI.
	 */
	public abstract String getName();

	/**
	 * Grouping category used by UI menus.
	 */
	public abstract String getCategory();

	/**
	 * Optional description; null by default.
	 */
	public String getDescription() {
		return null;
	}

	/**
	 * Child nodes of the slot, or an empty list when it has none.
	 */
	public final List<SlotNode> getChildren() {
		ParamList params;
		if ((params = getList(Keys.CHILDREN)) == null) {
			return new ArrayList<>(0);
		}
		// Assumes the children list holds only SlotNode items.
		return (List<SlotNode>) params.items;
	}

	/**
	 * Returns the last parameter whose format has flag 0x1,
	 * or the first one that also has flag 0x2.
	 */
	public final Param<Float> findPrimaryParam() {
		Param<Float> result = null;
		for (ParamRow row : getRows()) {
			Param<Float> fp;
			int flags;
			// Rows without a value parameter or format are skipped. For example, flags 0x1, 0x1,
			// 0x3, 0x1 select the third row. Null when none has 0x1.
			if ((fp = row.getValueParam()) != null && fp.getFormat() != null && ((flags = fp.getFormat().getFlags()) & 0x1) != 0) {
				result = fp;
				if ((flags & 0x2) != 0) {
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Returns all parameters whose format has flag 0x1.
	 */
	public final List<Param<Float>> getActiveParams() {
		List<Param<Float>> result = new ArrayList<>();
		for (ParamRow row : getRows()) {
			Param<Float> fp;
			if ((fp = row.getValueParam()) != null && fp.getFormat() != null) {
				if ((fp.getFormat().getFlags() & 0x1) != 0) {
					result.add(fp);
				}
			}
		}
		return result;
	}

	/**
	 * First rack index used by this slot.
	 */
	public int getStartIndex() {
		return effect.getIndex();
	}

	/**
	 * Last rack index used by this slot.
	 */
	public int getEndIndex() {
		// End comes from the base index, start from getIndex, so a subclass that overrides
		// getBaseIndex makes the slot span several indices.
		return effect.getBaseIndex();
	}

	/** Whether the slot is bypassed; false by default. */
	public boolean isBypassed() {
		return false;
	}

	/**
	 * Applies value to every value parameter of this slot.
	 */
	public void setValue(Object value) {
		propagateValue(this, value);
	}

	/**
	 * Applies value to the child at index, or to the whole slot
	 * when it has no children.
	 */
	public void setValueAt(int index, Object value) {
		List<SlotNode> list;
		// An index at or past the child count is ignored. A negative index reaches list.get and
		// throws.
		if ((list = getChildren()).isEmpty()) {
			propagateValue(this, value);
		} else if (index < list.size()) {
			list.get(index).setValue(value);
		}
	}

	/**
	 * Applies value to every value parameter below row.
	 */
	public static void propagateValue(ParamRow row, Object value) {
		// Iterates over a copy, so the live row list can change while values are applied. Rows
		// without a value parameter are descended into.
		for (ParamRow nm : new ArrayList<>(row.getRows())) {
			Param<Float> fp;
			if ((fp = nm.getValueParam()) != null) {
				Curves.apply(fp, value);
			} else {
				propagateValue(nm, value);
			}
		}
	}
}
