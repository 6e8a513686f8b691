package blob.layout;

/** Places its items one below the other. */
public class ColumnLayout extends LayoutBuilder {
    public ColumnLayout(int mode, float spacing) {
        super(mode, spacing);
    }

    @Override
    protected final boolean horizontal() {
        return false;
    }
}
