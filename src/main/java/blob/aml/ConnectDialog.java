package blob.aml;

import blob.aag.MixerEntry;
import blob.aew.MixerType;
import blob.app.MainController;
import blob.buttons.Button;
import blob.context.Context;
import blob.dialog.Dialog;
import blob.discovery.CqFindProbe;
import blob.discovery.DiscoveryProbe;
import blob.discovery.DiscoveryReply;
import blob.discovery.Qu567FindProbe;
import blob.discovery.QuFindProbe;
import blob.discovery.SqFindProbe;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.metrics.Dimens;
import blob.task.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks for consoles on the network with the find probes and lists those that answer; choosing one
 * adds it to the saved console list.
 */
public final class ConnectDialog extends Dialog {
    private final List<DiscoveryProbe> probes = new ArrayList<>();
    private final List<String> found = new ArrayList<>();
    private final Label state = new Label(context, "Searching the network...", 0);

    public ConnectDialog(Context context) {
        super(context);
        setTitle("Connect");
        addChild(state);
        addButton("Close", Dialog::close);
        for (DiscoveryProbe probe : new DiscoveryProbe[]{new SqFindProbe(), new QuFindProbe(), new Qu567FindProbe(), new CqFindProbe()}) {
            probes.add(probe);
            probe.setListener(reply -> new Task(() -> onFound(reply)).post());
        }
    }

    private void onFound(DiscoveryReply reply) {
        String key = reply.message + '@' + reply.source.getHostAddress();
        if (found.contains(key)) return;
        found.add(key);
        state.setText("Consoles found:");
        Button console = new Button(context, reply.message + "  " + reply.source.getHostAddress());
        console.listener = id -> add(reply);
        addChild(console);
        layout();
    }

    /** Saves the console that answered, of the family its name gives, with its address. */
    private void add(DiscoveryReply reply) {
        MixerEntry entry = new MixerEntry();
        entry.id = (reply.message.startsWith("SQ") ? MixerType.SQ : MixerType.QU).getId();
        entry.name = reply.message;
        entry.connections.add(reply.source.getHostAddress());
        MainController controller = context.host.services;
        controller.document.mixers.save(entry);
        controller.eventSink.post(10, entry, this);
        close();
    }

    @Override
    public void layoutContent(float x, float y, float width, float height) {
        LayoutBuilder column = new ColumnLayout(0, Dimens.spacing);
        column.add(state);
        for (int i = 0; i < children.size(); i++)
            if (children.get(i) instanceof Button && children.get(i) != positiveButton)
                column.add(children.get(i));
        column.build().setBounds(x, y, width, height - Dimens.lineHeight * 1.6f);
        positiveButton.setBounds(x + width - Dimens.unitWidth * 3, y + height - Dimens.lineHeight * 1.4f,
                Dimens.unitWidth * 3, Dimens.lineHeight * 1.4f);
    }

    @Override
    public float prefHeight(float width, float maxHeight) {
        return Math.min(maxHeight, (found.size() + 2) * (Dimens.lineHeight * 1.4f + Dimens.spacing) + Dimens.lineHeight);
    }

    @Override
    public void dispose() {
        for (DiscoveryProbe probe : probes)
            probe.stop();
        super.dispose();
    }
}
