package blob.layout;

import blob.metrics.Dimens;

/** A row of the given items side by side; the first takes the width the others leave. */
public class LayoutRow extends RowLayout {
    public LayoutRow(Positionable... items) {
        super(0, Dimens.margin);
        alignment = 1;
        expandIndex = 0;
        for (Positionable item : items)
            add(item);
    }
}
