package blob.control;

import blob.tree.ParamRow;

/** Told when a watched row of a parameter tree changes: the row, the key of what changed in it and its new value. */
public interface ParamListener {
    void onChanged(ParamRow param, String path, Object value);
}
