/*
 * Builds an about screen with two titled sections: a mixer section (offline or connected host,
 * group name, status, console version) and an app section (version name and current state mode).
 * All text is composed once in the constructor, so it is not refreshed while the page stays open.
 * The layout stacks both sections in a column, and the menu offers a single entry that opens the
 * event log.
 */
package blob.screens;

import blob.app.AppContext;
import blob.console.ConsoleState;
import blob.consoleversion.ConsoleVersion;
import blob.containers.Section;
import blob.context.Context;
import blob.mixers.Group;
import blob.and.Defaults;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.menu.MenuItem;
import blob.net.HostFormatter;
import blob.page.Page;
import blob.aag.Session;
import blob.metrics.Dimens;
import blob.ui.Widget;

/**
 * Displays various app infos and version strings.
 */
public final class AboutPage extends Page {

    private final Label mixerHeader = new Label(context, "", 1);
    private final Section<Label> mixerSection = new Section<>(context, mixerHeader, "Mixer");

    private final Label appHeader = new Label(context, "", 1);
    private final Section<Label> appSection = new Section<>(context, appHeader, "App");

    public AboutPage(Context context) {
        super(context);
        setTitle("About");

        final Session session = new Session(context);

        /* Mixer info: */
        final AppContext<?> appContext = session.core.appContext;
        final ConsoleState state = appContext.getState();
        // Lines accumulate with trailing newlines; e.g. offline, group "A", status "Ready", no
        // console gives "Offline mode\nA Ready\n".
        String mixerType = "";
        if (appContext.isOffline()) {
            mixerType += "Offline mode\n";
        } else {
            final String formattedHost = HostFormatter.format(appContext.getHost().getAddress());
            mixerType += "Connected to " + formattedHost + '\n';
        }
        final Group group = state.groupRef.get();
        // Without a group the status line holds only the status, with no leading space.
        if (group != null) {
            mixerType += group.name + ' ';
        }
        mixerType += state.getStatus() + '\n';
        final ConsoleVersion console = state.console;
        if (console != null) {
            mixerType += "Console version: " + console.getVersion() + '\n';
        }
        mixerHeader.setText(mixerType);

        /* App info: */
        final String msVersion = "Mixing Station ".concat(String.valueOf(context.services.getVersionInfo().getName()));
        // The leading newline puts the state mode on the line below the version.
        final String stateStr = "\nState: " + session.core.state.mode.toString();
        appHeader.setText(msVersion + stateStr);

        addChild(mixerSection);
        addChild(appSection);
    }

    @Override
    public final void buildMenu(MenuItem items) {
        items.addItem(0, "Event Log", Defaults.DEFAULT, 0);
    }

    @Override
    public final void menuItemSelected(int id, Widget item) {
        // Only id 0, the single item added in buildMenu, has an action; other ids do nothing.
        switch (id) {
            case 0:
                new EventLogPage(context).show();
                break;
        }
    }

    @Override
    public final float computeHeight(float maxWidth) {
        // Height is a fixed four rows and ignores maxWidth.
        return Dimens.rowHeight * 4.f;
    }

    @Override
    public final void layout(float borderX, float borderY, float width, float height) {
        final LayoutBuilder layout = new ColumnLayout(0, Dimens.margin * 4.f);
        layout.mode = 1;
        // The mixer header is offset further down (five paddings) than the app header (three).
        mixerHeader.setBoundsY(Dimens.padding * 5.f);
        appHeader.setBoundsY(Dimens.padding * 3.f);

        layout.add(mixerSection);
        layout.add(appSection);
        // The built column is stretched to the full bounds given to this page.
        layout.build().setBounds(borderX, borderY, width, height);
    }
}
