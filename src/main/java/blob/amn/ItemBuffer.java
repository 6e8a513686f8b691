package blob.amn;

/** An item holding room for a number of vertices. */
final class ItemBuffer implements Item {
    final float[] vertices;

    ItemBuffer(int capacity) {
        vertices = new float[capacity];
    }
}
