/*
 * Shows two peak meters side by side under a name label, with a switch child in the label box. The
 * constructor creates and registers every child. setChannelLevel sends a Sample to one meter.
 * buildLayout puts the meters in a row, lines the label up with the row's start, and wraps label,
 * switch and row in a LabeledBox.
 */
package blob.meter;

import blob.annotation.Bindable;
import blob.app.AppContext;
import blob.container.Container;
import blob.context.Context;
import blob.input.InputHandler;
import blob.label.Label;
import blob.layout.LabeledBox;
import blob.layout.RowLayout;
import blob.metrics.Dimens;
import blob.acn.Switch;
import blob.dsp.Sample;

public class ChannelMeterPanel extends Container {
    private final Label label;
    private final Switch spacer;
    protected final PeakMeter[] channels;

    public ChannelMeterPanel(Context context, AppContext<?> appContext, @Bindable String name) {
        super(context);

        spacer = new Switch(context);
        // The array size is fixed at two, so setChannelLevel accepts only channel 0 or 1; any
        // other index throws ArrayIndexOutOfBoundsException.
        channels = new PeakMeter[2];

        addChild(spacer);

        for (int i = 0; i < 2; i++) {
            PeakMeter meter = new PeakMeter(context, appContext);
            channels[i] = meter;
            addChild(meter);
        }

        label = new Label(context, name);
        // This x is provisional; buildLayout replaces it with the built row's range minimum.
        label.setBoundsX(Dimens.text * 0.5f);
        addChild(label);
    }

    public final void setChannelLevel(int channel, Sample source) {
        channels[channel].setSource(source);
    }

    @Override
    public final InputHandler buildLayout() {
        RowLayout meterRow = new RowLayout(0, Dimens.medium);
        PeakMeter[] entries = channels;
        int count = entries.length;
        for (int i = 0; i < count; i++) {
            meterRow.add(entries[i]);
        }
        meterRow.build();

        meterRow.setSpacing(Dimens.margin * 2.0f);

        // The row's range is read only after build(), so the label's x matches where the first
        // meter actually starts.
        label.setBoundsX(meterRow.getRange().min);

        return new LabeledBox(label, spacer, meterRow).build();
    }
}
