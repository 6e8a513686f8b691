package blob.screens;

import blob.abb.Storage;
import blob.app.Application;
import blob.app.RunningApp;
import blob.buttons.Button;
import blob.lists.ListView;
import blob.log.Log;
import blob.page.Page;
import blob.settings.Settings;
import blob.ui.Widget;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The event log page lists what was logged, newest first; the network page keeps the interface chosen. */
class SettingsPagesTest {
    /** The texts of the rows of the page's list. */
    private static List<Button> rows(Page page) {
        List<Button> rows = new ArrayList<>();
        for (Widget child : page.children)
            if (child instanceof ListView)
                for (Widget row : ((ListView<?, ?>) child).children)
                    rows.add((Button) row);
        return rows;
    }

    @Test
    void theEventLogListsTheNewestMessageFirst() throws Exception {
        Application app = RunningApp.start();
        List<String> texts = RunningApp.onGlThread(() -> {
            Log.log(app.context, "first message", 0);
            Log.log(app.context, "second message", 0);
            List<String> result = new ArrayList<>();
            for (Button row : rows(new EventLogPage(app.context)))
                result.add(row.label.getText());
            return result;
        });
        assertTrue(texts.get(0).endsWith(" second message"), texts.get(0));
        assertTrue(texts.get(1).endsWith(" first message"), texts.get(1));
    }

    @Test
    void theNetworkInterfaceChosenIsKept() throws Exception {
        Application app = RunningApp.start();
        List<String> seen = RunningApp.onGlThread(() -> {
            Page page = app.controller.activeDocument.appState.createPage(43);
            page.show();
            // the loopback interface is up on every machine
            for (Button row : rows(page))
                if (row.label.getText().contains("127.0.0.1"))
                    row.onClick(0);
            List<String> result = new ArrayList<>();
            result.add(new Storage(Settings.load(), app.controller.getConfig().directory).getConfig().primaryInterface);
            app.context.back();
            // shown again, the page marks it
            for (Button row : rows(app.controller.activeDocument.appState.createPage(43)))
                if (row.label.getText().startsWith("[x] "))
                    result.add(row.label.getText());
            return result;
        });
        assertEquals(2, seen.size(), seen.toString());
        assertEquals("lo", seen.get(0));
        assertTrue(seen.get(1).contains("127.0.0.1"), seen.get(1));
    }
}
