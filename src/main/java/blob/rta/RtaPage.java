package blob.rta;

import blob.clock.Clock;
import blob.container.Container;
import blob.label.Label;
import blob.metrics.Dimens;
import blob.scribble.ChannelPage;

/**
 * The RTA (page 7): the RTA section (its channel, its settings) beside the console's spectrum with
 * its peaks. A console without an RTA shows that it has none.
 */
public final class RtaPage extends ChannelPage {
    public RtaPage(Clock clock) {
        super(clock, 7);
    }

    @Override
    public void show() {
        reset();
        screen.setTitle("RTA");
        screen.setSubtitle(null);
        if (device == null || device.rtaSettings == null) {
            screen.setContent(new Label(context, "This console has no RTA"));
            return;
        }
        RtaView view = new RtaView(context);
        view.setSource(device);
        RtaChart chart = new RtaChart(context, device, controller.environment.storage.rtaPreferences);
        RtaPeakMeter peaks = new RtaPeakMeter(context, chart);
        peaks.levels = chart.peaks;
        Container content = new Container(context) {
            @Override
            protected void layout() {
                float side = Math.min(Dimens.buttonWidth * 2, width / 3);
                view.setBounds(posX, posY, side, Math.min(height, Dimens.rowHeight * 3 + Dimens.spacing * 2));
                chart.setBounds(posX + side + Dimens.spacing, posY, width - side - Dimens.spacing, height);
                peaks.setBounds(chart.posX, chart.posY, chart.width, chart.height);
            }
        };
        content.addChild(view);
        content.addChild(chart);
        content.addChild(peaks);
        screen.setContent(content);
    }
}
