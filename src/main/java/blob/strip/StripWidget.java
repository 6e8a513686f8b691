package blob.strip;

import blob.container.Container;
import blob.context.Context;
import blob.input.InputHandler;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.metrics.Dimens;
import blob.ui.Widget;

/**
 * A channel strip: its controls in equal parts, stacked (or side by side where horizontal), apart by
 * a gap unless compact; its header (the strip's name) is placed by whoever shows the strip.
 */
public final class StripWidget extends Container {
    public final Label header;
    private final boolean horizontal, compact;

    public StripWidget(Context context, boolean horizontal, boolean compact) {
        super(context);
        this.horizontal = horizontal;
        this.compact = compact;
        header = new Label(context, "", 1);
    }

    /** Disposes of the strip's controls and takes them away. */
    public void clear() {
        dispose();
        children.clear();
    }

    @Override
    public InputHandler buildLayout() {
        LayoutBuilder layout = horizontal ? new RowLayout(2, compact ? 0 : Dimens.spacing) : new ColumnLayout(2, compact ? 0 : Dimens.spacing);
        for (Widget child : children)
            layout.add(child);
        return layout.build();
    }
}
