package blob.tree;

/** A node of a parameter tree: a row that holds rows. */
public interface TreeNode extends ParamRow {
}
