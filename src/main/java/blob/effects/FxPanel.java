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
    protected PeakMeter outputSectionB;
    protected PeakMeter outputSectionA;
    protected PeakMeter inputSectionB;
    protected PeakMeter inputSectionA;

    protected final AppContext<?> host;

    public FxPanel(Context context) {
        super(context);

        host = context.services.appContext;

        inputSectionA = new PeakMeter(context, host);
        inputSectionB = new PeakMeter(context, host);

        outputSectionA = new PeakMeter(context, host);
        outputSectionB = new PeakMeter(context, host);

        addChild(box);
        addChild(inputSectionA);
        addChild(inputSectionB);
        addChild(outputSectionA);
        addChild(outputSectionB);

        bounds.y = Dimens.rowHeight * 2.2f;
    }

    public abstract void apply(ParamContext item, ClickListener listener);

    protected final void applyParams(ParamContext target) {
        inputSectionA.setSource(target.input0);
        inputSectionB.setSource(target.input1);

        outputSectionA.setSource(target.output0);
        outputSectionB.setSource(target.output1);
    }

    @Override
    public final InputHandler buildLayout() {
        float spacing = Dimens.spacing;

        StackLayout stack = new StackLayout(spacing);
        StackLayout childStack = new StackLayout(spacing);

        {
            LayoutBuilder inputRow = new RowLayout(0, spacing);

            inputRow.weight = 1;

            inputRow.add(inputSectionA);
            inputRow.add(inputSectionB);

            stack.addTop(inputRow.build());
        }

        {
            LayoutBuilder outputRow = new RowLayout(0, spacing);

            outputRow.weight = 1;

            outputRow.add(outputSectionA);
            outputRow.add(outputSectionB);

            stack.add(outputRow.build());
        }

        childStack.content = createEffect();

        stack.content = childStack.build();

        return new LabeledBox(null, box, stack.build()).build();
    }

    protected abstract Layout createEffect();

    public static class SimpleFxPanel extends FxPanel {

        protected final FxSelector fx;

        public SimpleFxPanel(Context context) {
            super(context);

            fx = new FxSelector(context);

            addChild(fx);
        }

        @Override
        public void apply(ParamContext target, ClickListener listener) {
            int index = target.index;

            fx.index = index;

            fx.setEffect(host.effectRack.effects[index], host.effectRack);

            fx.listener = listener;

            fx.setText("Type FX " + (index + 1));

            applyParams(target);
        }

        @Override
        public Layout createEffect() {
            float width = Dimens.columnWidth * 3.0f;
            float height = Dimens.rowHeight * 3.0f;

            fx.setSize(width, height);

            return new FrameLayout(fx).build();
        }
    }
}
