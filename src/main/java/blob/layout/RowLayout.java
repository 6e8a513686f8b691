package blob.layout;

/** Places its items side by side, left to right. */
public class RowLayout extends LayoutBuilder {
    public RowLayout(int mode, float spacing) {
        super(mode, spacing);
    }

    @Override
    protected final boolean horizontal() {
        return true;
    }
}
