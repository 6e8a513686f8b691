package blob.aea;

import blob.clock.Clock;
import blob.label.Label;
import blob.scribble.ChannelPage;

/** The recorder (page 62): the transport of the opened console's recorder; a console without one shows that it has none. */
public final class RecorderPage extends ChannelPage {
    public static final int ID = 62;

    public RecorderPage(Clock clock) {
        super(clock, ID);
    }

    @Override
    public void show() {
        reset();
        screen.setTitle("Recorder");
        screen.setSubtitle(null);
        if (device == null || device.multitrack == null) {
            screen.setContent(new Label(context, "This console has no recorder"));
            return;
        }
        TransportPanel panel = new TransportPanel(context);
        panel.bind(device.multitrack);
        screen.setContent(panel);
    }
}
