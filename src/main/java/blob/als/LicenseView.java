package blob.als;

import blob.aag.MixerEntry;
import blob.aag.MixerList;
import blob.aew.MixerType;
import blob.buttons.Button;
import blob.cf.Config;
import blob.container.Container;
import blob.context.Context;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.licensing2.Status;
import blob.metrics.Dimens;
import blob.registry.Registry;
import blob.ui.ClickListener;
import blob.ui.ItemClickListener;

/**
 * The console list of the first screen: the saved consoles (a click opens one, "Edit" edits it),
 * a button for each console type to add a new one (marked where no licence covers it), the state
 * of the licences, and "Connect" to find a console on the network.
 */
public final class LicenseView extends Container {
    private final MixerList mixers;
    private final ClickListener addListener;
    private final ItemClickListener<MixerEntry> itemListener;
    private final Listener listener;
    private final LayoutBuilder list = new ColumnLayout(0, Dimens.spacing);
    private Config config;

    /** What the console list asks of its screen. */
    public interface Listener {
        /** Opens the search for a console on the network. */
        boolean onNewMixer();

        boolean hasLicense(Registry entry);

        Status licenseStatus();
    }

    public LicenseView(Context context, MixerList mixers, ClickListener addListener,
                       ItemClickListener<MixerEntry> itemListener, Listener listener) {
        super(context);
        this.mixers = mixers;
        this.addListener = addListener;
        this.itemListener = itemListener;
        this.listener = listener;
        build();
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    private void build() {
        list.add(add(new Label(context, "Consoles", 0)));
        for (MixerEntry entry : mixers) {
            LayoutBuilder row = new RowLayout(0, Dimens.spacing);
            row.expandIndex = 0;
            Button open = add(new Button(context, (entry.name != null ? entry.name + " - " : "")
                    + MixerType.forId(entry.id).getName()));
            open.listener = id -> itemListener.onClick(1, entry);
            Button edit = add(new Button(context, "Edit"));
            edit.listener = id -> itemListener.onClick(6, entry);
            row.add(open);
            row.add(edit);
            list.add(row.build());
        }
        list.add(add(new Label(context, "New console", 0)));
        LayoutBuilder types = new RowLayout(0, Dimens.spacing);
        for (Registry family : Registry.instance().entries) {
            Button type = add(new Button(context, family.getName()));
            if (!listener.hasLicense(family))
                type.setSubtitle("No license");
            type.listener = id -> addListener.onClick(family.getId());
            types.add(type);
        }
        list.add(types.build());
        LayoutBuilder actions = new RowLayout(0, Dimens.spacing);
        Button connect = add(new Button(context, "Connect..."));
        connect.listener = id -> listener.onNewMixer();
        Status status = listener.licenseStatus();
        Button licenses = add(new Button(context, status.code == 0 ? "Licenses (loading)"
                : status.code == 2 ? "Licenses (failed)" : "Licenses"));
        licenses.listener = id -> itemListener.onClick(4, null);
        actions.add(connect);
        actions.add(licenses);
        list.add(actions.build());
    }

    private <T extends blob.ui.Widget> T add(T widget) {
        addChild(widget);
        return widget;
    }

    @Override
    protected void layout() {
        float w = Math.min(width - Dimens.spacing * 4, Dimens.unitWidth * 20);
        list.build().setBounds(posX + (width - w) / 2, posY + Dimens.lineHeight * 2.5f, w,
                height - Dimens.lineHeight * 3);
    }

    /** Takes the list off the screen. */
    public void close() {
        context.removeWidget(this);
        dispose();
    }
}
