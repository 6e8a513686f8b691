package blob.dsp;

import blob.tree.ParamRow;

import java.util.List;

/** A processing model that a slot runs, shown by its parameters. */
public interface Processor {
    List<? extends ParamRow> getParameters();
}
