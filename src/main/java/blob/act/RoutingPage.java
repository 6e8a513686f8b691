package blob.act;

import blob.clock.Clock;
import blob.dw.Effect;
import blob.label.Label;
import blob.mixer.ChannelContext;
import blob.routing.Group;
import blob.routing.InputPatch;
import blob.scribble.ChannelPage;
import blob.signal.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * The routing matrix of the SQ's inputs ({@link ChannelContext#patch}): a column per source, a row per input; a click
 * on a cell asks "Change routing?", a long press and drag routes several inputs at once (confirmed as a batch), a
 * click on an input's name opens its edit dialog. Other consoles have no patch here.
 */
public final class RoutingPage extends ChannelPage {
    public static final int ID = 94;
    private RoutingPanel panel;

    public RoutingPage(Clock clock) {
        super(clock, ID);
    }

    @Override
    public void show() {
        screen.setTitle("Routing");
        screen.setSubtitle("Inputs");
        if (!(device instanceof ChannelContext)) {
            screen.setContent(new Label(screen, "No routing for this console", 1));
            return;
        }
        InputPatch patch = ((ChannelContext) device).patch;
        panel = new RoutingPanel(screen, 0, patch.inputs.size());
        panel.setConfirm(true);
        panel.setRouteData(InputPatch.sources());
        Group<Channel> inputs = new Group<>("Inputs", 0);
        List<RouteCell> cells = new ArrayList<>();
        for (int i = 0; i < patch.inputs.size(); i++) {
            Channel input = new Channel(i, "Ch " + (i + 1));
            input.settings = new Effect(i, device.strips[i].channel.label.name);
            inputs.items.add(input);
            cells.add(new RouteCell(patch.inputs.get(i)));
        }
        panel.setDestinationList(inputs, device);
        panel.setCells(cells);
        screen.setContent(panel);
    }

    @Override
    public void hide() {
        if (panel != null) panel.dispose();
        panel = null;
    }
}
