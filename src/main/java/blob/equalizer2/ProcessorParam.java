package blob.equalizer2;

/**
 * A model that an effect can run, as its model menu lists it: the model's name, its category and
 * the number the effect selects it by.
 */
public final class ProcessorParam {
	public final String name;
	public final String category;
	private final int typeId;

	public ProcessorParam(String name, String category, int typeId) {
		this.name = name;
		this.category = category;
		this.typeId = typeId;
	}

	/**
	 * The entry for the model that slot runs.
	 */
	public ProcessorParam(Slot<?> slot, int typeId) {
		this(slot.getName(), slot.getCategory(), typeId);
	}

	public int getTypeId() {
		return typeId;
	}
}
