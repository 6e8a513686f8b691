package blob.sizing;

/** The room a panel is laid out in: its width and height. */
public final class SizeSpec {
    public final float width, height;

    public SizeSpec(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
