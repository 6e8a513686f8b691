package blob.params;

import blob.tree.ParamRow;

/** Told when a value below a watched row changes (blob.watch.ParamWatcher). */
public interface ParamListener {
    void onValueChanged(ParamRow changedRow, String parameter, Object oldValue);
}
