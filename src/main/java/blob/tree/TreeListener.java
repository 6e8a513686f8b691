package blob.tree;

/** Told that a row of a parameter tree changed: the row, its key and what it was before. */
public interface TreeListener {
    void treeChanged(ParamRow child, String name, Object old);
}
