/*
 * Builds an abstract effect panel in which a switch sits in the header and two input and two
 * output peak meters sit above an effect area that each subclass supplies. The constructor creates
 * and attaches the switch and all four meters. Subclasses implement apply, which binds the panel
 * to one ParamContext and should end by calling applyParams so the meters read that target's
 * signals. buildLayout stacks the input row, the output row and the subclass's createEffect
 * content, and wraps them with the switch in a LabeledBox. SimpleFxPanel fills the effect area
 * with an FxSelector for one slot of the host's effect rack.
 */
package blob.effects;

import blob.context.Context;
import blob.fxselect.FxSelector;
import blob.app.AppContext;
import blob.input.InputHandler;
import blob.layout.LabeledBox;
import blob.layout.LayoutBuilder;
import blob.layout.Layout;
import blob.layout.RowLayout;
import blob.layout.StackLayout;
import blob.layout.FrameLayout;
import blob.meter.PeakMeter;
import blob.rack.ParamContext;
import blob.acn.Switch;
import blob.ui.ClickListener;
import blob.metrics.Dimens;
import blob.container.Container;

public abstract class FxPanel extends Container {

    protected final Switch box = new Switch(context);
    protected PeakMeter outputMeterB;
    protected PeakMeter outputMeterA;
    protected PeakMeter inputMeterB;
    protected PeakMeter inputMeterA;

    /**
     * Taken from the context's services in the constructor and read by subclasses, such as
     * SimpleFxPanel reaching the effect rack.
     */
    protected final AppContext<?> host;

    public FxPanel(Context context) {
        super(context);

        host = context.services.appContext;

        inputMeterA = new PeakMeter(context, host);
        inputMeterB = new PeakMeter(context, host);

        outputMeterA = new PeakMeter(context, host);
        outputMeterB = new PeakMeter(context, host);

        // Every widget must be a child here so the container owns it; buildLayout only places
        // these widgets and does not add them.
        addChild(box);
        addChild(inputMeterA);
        addChild(inputMeterB);
        addChild(outputMeterA);
        addChild(outputMeterB);

        // The height is given in row heights, so it scales with Dimens.
        bounds.y = Dimens.rowHeight * 2.2f;
    }

    public abstract void apply(ParamContext item, ClickListener listener);

    protected final void applyParams(ParamContext target) {
        // Meter A follows channel 0 and meter B follows channel 1, on both the input side and the
        // output side.
        inputMeterA.setSource(target.input0);
        inputMeterB.setSource(target.input1);

        outputMeterA.setSource(target.output0);
        outputMeterB.setSource(target.output1);
    }

    @Override
    public final InputHandler buildLayout() {
        float spacing = Dimens.spacing;

        StackLayout stack = new StackLayout(spacing);
        StackLayout childStack = new StackLayout(spacing);

        {
            // Both meter rows have weight 1, so they share the spare space equally.
            LayoutBuilder inputRow = new RowLayout(0, spacing);

            inputRow.weight = 1;

            inputRow.add(inputMeterA);
            inputRow.add(inputMeterB);

            stack.addTop(inputRow.build());
        }

        {
            LayoutBuilder outputRow = new RowLayout(0, spacing);

            outputRow.weight = 1;

            outputRow.add(outputMeterA);
            outputRow.add(outputMeterB);

            stack.add(outputRow.build());
        }

        // createEffect runs only here, so a subclass must create its widgets in its constructor,
        // before the layout is built.
        childStack.content = createEffect();

        stack.content = childStack.build();

        // The first argument is null and the switch goes in as the box's control.
        return new LabeledBox(null, box, stack.build()).build();
    }

    protected abstract Layout createEffect();

    public static class SimpleFxPanel extends FxPanel {

        protected final FxSelector fx;

        public SimpleFxPanel(Context context) {
            super(context);

            // The base constructor adds only the switch and the meters, so the selector is added
            // here.
            fx = new FxSelector(context);

            addChild(fx);
        }

        @Override
        public void apply(ParamContext target, ClickListener listener) {
            int index = target.index;

            // The same 0-based index picks the rack effect, while the label shows it plus one;
            // index 0 gives "Type FX 1".
            fx.index = index;

            fx.setEffect(host.effectRack.effects[index], host.effectRack);

            fx.listener = listener;

            fx.setText("Type FX " + (index + 1));

            // applyParams runs last, after the selector has been set up.
            applyParams(target);
        }

        @Override
        public Layout createEffect() {
            // The selector gets a fixed size of three columns by three rows before the frame wraps
            // it.
            float width = Dimens.columnWidth * 3.0f;
            float height = Dimens.rowHeight * 3.0f;

            fx.setSize(width, height);

            return new FrameLayout(fx).build();
        }
    }
}
