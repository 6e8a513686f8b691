package blob.effects;

import blob.app.Context;
import blob.fxselect.FxSelector;
import blob.host.AppContext;
import blob.input.InputHandler;
import blob.layout.LabeledBox;
import blob.layout.LayoutBuilder;
import blob.layout.LayoutNode;
import blob.layout.RowLayout;
import blob.layout.StackLayout;
import blob.layout.WrapLayout;
import blob.meter.PeakMeter;
import blob.preset.ParamContext;
import blob.toggle.Switch;
import blob.ui.ClickListener;
import blob.ui.Dimens;
import blob.view.AppView;
import blob.view.Container;

public abstract class FxPanel extends Container {

    protected final Switch mixer = new Switch(context);
    protected PeakMeter outputSectionB;
    protected PeakMeter outputSectionA;
    protected PeakMeter inputSectionB;
    protected PeakMeter inputSectionA;

    protected final AppContext<?> host;

    public FxPanel(Context context) {
        super(context);

        host = new AppView(context).session.appContext;

        inputSectionA = new PeakMeter(context, host);
        inputSectionB = new PeakMeter(context, host);

        outputSectionA = new PeakMeter(context, host);
        outputSectionB = new PeakMeter(context, host);

        add(mixer);
        add(inputSectionA);
        add(inputSectionB);
        add(outputSectionA);
        add(outputSectionB);

        bounds.y = Dimens.rowHeight * 2.2f;
    }

    public abstract void apply(ParamContext item, ClickListener listener);

    protected final void applyParams(ParamContext target) {
        inputSectionA.setConfig(target.inputA);
        inputSectionB.setConfig(target.inputB);

        outputSectionA.setConfig(target.outputA);
        outputSectionB.setConfig(target.outputB);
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

            stack.setTop(inputRow.build());
        }

        {
            LayoutBuilder outputRow = new RowLayout(0, spacing);

            outputRow.weight = 1;

            outputRow.add(outputSectionA);
            outputRow.add(outputSectionB);

            stack.add(outputRow.build());
        }

        childStack.size = createEffect();

        stack.size = childStack.build();

        return new LabeledBox(null, mixer, stack.build()).build();
    }

    protected abstract LayoutNode createEffect();

    public static class SimpleFxPanel extends FxPanel {

        protected final FxSelector fx;

        public SimpleFxPanel(Context context) {
            super(context);

            fx = new FxSelector(context);

            add(fx);
        }

        @Override
        public void apply(ParamContext target, ClickListener listener) {
            int index = target.fxIndex;

            fx.index = index;

            fx.setEffect(host.rack.effects[index], host.rack);

            fx.listener = listener;

            fx.setText("Type FX " + (index + 1));

            applyParams(target);
        }

        @Override
        public LayoutNode createEffect() {
            float width = Dimens.columnWidth * 3.0f;
            float height = Dimens.rowHeight * 3.0f;

            fx.setSize(width, height);

            return new WrapLayout(fx).build();
        }
    }
}
