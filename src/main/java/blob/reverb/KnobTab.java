package blob.reverb;

import blob.container.LayoutContainer;
import blob.context.Context;
import blob.input.InputHandler;
import blob.knob.ArcKnob;
import blob.layout.RowLayout;
import blob.metrics.Dimens;
import blob.ui.Widget;

/** A tab of the reverb editor: a row of its controls, as large as they ask. */
abstract class KnobTab extends LayoutContainer {
    KnobTab(Context context) {
        super(context);
    }

    /** A new knob of the tab. */
    final ArcKnob knob() {
        ArcKnob knob = new ArcKnob(context);
        addChild(knob);
        return knob;
    }

    @Override
    public InputHandler buildLayout() {
        RowLayout row = new RowLayout(0, Dimens.unit);
        for (Widget child : children)
            row.add(child);
        return row.build();
    }
}
