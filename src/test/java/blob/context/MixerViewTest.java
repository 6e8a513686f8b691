package blob.context;

import blob.aag.MixerEntry;
import blob.abf.MixerView;
import blob.aew.MixerType;
import blob.amm.MixerScreen;
import blob.app.Application;
import blob.app.RunningApp;
import blob.dialog.Dialog;
import blob.stubs.console.ConsoleStandIn;
import blob.ui.Widget;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;

import static blob.app.RunningApp.poll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Opening a listed SQ from the console list: connected, disconnected, lost, and offline. */
class MixerViewTest {
    private final Application app = RunningApp.start();

    private MixerView view() {
        return app.context.currentPage() instanceof MixerView ? (MixerView) app.context.currentPage() : null;
    }

    @Test
    void aListedSqConnectsDisconnectsAndOpensOffline() throws Exception {
        MixerEntry entry = new MixerEntry();
        entry.id = MixerType.SQ.getId();
        entry.name = "Stage";
        entry.connections.add("127.0.0.1");
        try (ConsoleStandIn console = new ConsoleStandIn(2, 1, 6, 0)) {
            RunningApp.openInTrial(entry);
            assertTrue(poll(() -> view() != null && view().getModel() != null
                    && "Ch 1".equals(view().getModel().properties.create("#chName/2/0", "").get())));
            assertEquals("1.6.0", RunningApp.onGlThread(() -> view().getModel().getState().console.getVersion()));
            assertTrue(RunningApp.onGlThread(() -> app.controller.appContext == view().getModel()));

            RunningApp.onGlThread(() -> view().onMenuAction(36, null));
            assertTrue(RunningApp.onGlThread(() -> app.context.currentPage() instanceof MixerScreen && app.controller.appContext == null));

            RunningApp.openInTrial(entry);
            assertTrue(poll(() -> view() != null && view().getModel() != null));
        }
        // the console is gone: the view says so and leaves
        assertTrue(poll(() -> app.context.currentPage() instanceof MixerScreen && !app.context.overlays().isEmpty()));
        RunningApp.onGlThread(() -> {
            for (Widget overlay : new ArrayList<>(app.context.overlays()))
                if (overlay instanceof Dialog)
                    ((Dialog) overlay).close();
            ((MixerScreen) app.context.currentPage()).handleMixerAction(2, entry);
            return null;
        });
        assertTrue(RunningApp.onGlThread(() -> view().getModel().isOffline()));
        RunningApp.onGlThread(() -> {
            app.context.back();
            // no last used console for the program's next start
            app.controller.document.mixerIndex = -1;
            app.controller.document.save();
            return null;
        });
    }
}
