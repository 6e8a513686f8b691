package blob.matrix;

/** How a group of outputs changed. */
public enum GroupOperation {
    ADDED, REMOVED
}
