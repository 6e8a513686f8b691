/*
 * Pool whose create() makes a new ItemBuffer sized by the stored vertex capacity; initialCapacity
 * goes to LazyArray.
 */
package blob.amn;

public final class ItemPool extends LazyArray<Item> {
    private final int capacity;

    public ItemPool(int initialCapacity, int vertexCapacity) {
        super(initialCapacity);
        this.capacity = vertexCapacity;
    }

    private ItemBuffer newItem() {
        return new ItemBuffer(capacity);
    }

    @Override
    protected final Item create() {
        return newItem();
    }
}
