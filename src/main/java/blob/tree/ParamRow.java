package blob.tree;

import blob.param.Param;

import java.util.List;

/** A row of a parameter tree: a value, or a node with rows of its own. */
public interface ParamRow {
    /** The rows below this one; empty for a value. */
    List<ParamRow> getRows();

    /** This row's value, or null for a node. */
    <T> Param<T> getValueParam();

    /** The value under key in this row or the rows below it; null here (a value has no keys). */
    default <T> Param<T> findProperty(String key) {
        return null;
    }
}
