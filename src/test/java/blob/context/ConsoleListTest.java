package blob.context;

import blob.aag.MixerDocument;
import blob.aag.MixerEntry;
import blob.abf.MixerView;
import blob.aew.MixerType;
import blob.amm.MixerScreen;
import blob.app.Application;
import blob.app.RunningApp;
import blob.buttons.Button;
import blob.dialog.Dialog;
import blob.ui.Widget;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The first screen: a console added to the list is kept, and opening it without a licence asks first. */
class ConsoleListTest {
    @Test
    void anAddedConsoleIsKeptAndOpensOnlyThroughTheLicencePrompt() throws Exception {
        Application app = RunningApp.start();
        List<Object> seen = RunningApp.onGlThread(() -> {
            List<Object> result = new ArrayList<>();
            MixerScreen screen = (MixerScreen) app.context.currentPage();
            MixerEntry entry = new MixerEntry();
            entry.id = MixerType.SQ.getId();
            entry.name = "Stage";
            entry.connections.add("127.0.0.1");
            app.controller.document.mixers.save(entry);
            List<String> names = new ArrayList<>();
            for (MixerEntry saved : MixerDocument.load(app.controller.getConfig().directory).mixers)
                names.add(saved.name);
            result.add(names.contains("Stage"));

            int shown = app.context.overlays().size();
            screen.handleMixerAction(1, entry);
            Dialog prompt = (Dialog) app.context.overlays().get(app.context.overlays().size() - 1);
            result.add(app.context.overlays().size() - shown);
            result.add(app.context.currentPage() == screen);
            for (Widget child : new ArrayList<>(prompt.children))
                if (child instanceof Button && ((Button) child).label.getText().equals("Continue in trial mode"))
                    ((Button) child).onClick(0);
            result.add(app.context.currentPage() instanceof MixerView);
            app.context.back();
            return result;
        });
        assertEquals(List.of(true, 1, true, true), seen);
        assertTrue(RunningApp.onGlThread(() -> app.context.currentPage() instanceof MixerScreen));
    }
}
