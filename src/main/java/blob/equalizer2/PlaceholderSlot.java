/*
 * Marks an empty rack position; with no effect it reports its stored index as both its start and
 * end index, otherwise it uses the Slot defaults.
 */
package blob.equalizer2;

/**
 * Empty slot occupying one position in a rack.
 */
public class PlaceholderSlot extends Slot<Effect> {
	private int fallbackIndex;

	/**
	 * Used when the rack is filled, so the slot has no effect.
	 */
	public PlaceholderSlot(int index) {
		super(null);
		fallbackIndex = index;
	}

	public PlaceholderSlot(Effect owner) {
		super(owner);
	}

	@Override
	public final void reset() {}

	@Override
	public String getName() {
		return "None";
	}

	@Override
	public final String getCategory() {
		return "Misc";
	}

	@Override
	public final int getStartIndex() {
		if (effect != null) {
			return super.getStartIndex();
		} else {
			return fallbackIndex;
		}
	}

	@Override
	public final int getEndIndex() {
		if (effect != null) {
			return super.getEndIndex();
		} else {
			return fallbackIndex;
		}
	}
}
