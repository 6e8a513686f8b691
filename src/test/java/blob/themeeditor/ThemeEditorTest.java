package blob.themeeditor;

import blob.app.Application;
import blob.app.RunningApp;
import blob.color.Color;
import blob.color.ColorUtil;
import blob.container.Container;
import blob.cssvalue.ColorValue;
import blob.label.Label;
import blob.ui.Widget;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static blob.app.RunningApp.poll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The theme editor (60): a colour changed in it is saved on leaving, as a new theme for the shipped one, and applied. */
class ThemeEditorTest {
    private static List<Label> labels(Widget widget) {
        List<Label> found = new ArrayList<>();
        if (widget instanceof Label label)
            found.add(label);
        if (widget instanceof Container container)
            for (Widget child : container.children)
                found.addAll(labels(child));
        return found;
    }

    @Test
    void aChangedColourIsSavedAsANewThemeAndApplied() throws Exception {
        Application app = RunningApp.start();
        RunningApp.onGlThread(() -> {
            app.context.showScreen(app.context.create(60));
            Widget.palette.skin.getData("label").defaultSection.put("color", new ColorValue(new Color(0x12 / 255f, 0x34 / 255f, 0x56 / 255f, 1)));
            Widget.palette.skin.apply();
            app.context.back();
            return null;
        });
        File saved = new File(System.getProperty("user.home"), ".mixingstation/themes/unnamed.css");
        assertTrue(poll(() -> saved.exists() && Files.readString(saved.toPath()).contains("#123456")));
        assertEquals("#123456", RunningApp.onGlThread(() -> Widget.palette.skin.getRule("label").section.getValue("color")));
        // the labels are drawn in it: the console list's (over the first screen) are built anew with the theme
        assertTrue(poll(() -> app.context.overlays().stream().flatMap(o -> labels(o).stream()).anyMatch(l -> l.getText().equals("Consoles")
                && l.getColor() == ColorUtil.pack(new Color(0x12 / 255f, 0x34 / 255f, 0x56 / 255f, 1)))));
    }

    /** The theme editor's style classes are the default theme's rules, from its first. */
    @Test
    void theStyleClassesStartWithTheThemesFirstRule() throws Exception {
        RunningApp.start();
        String first = RunningApp.onGlThread(() -> blob.skin.SkinBuilder.create().entries.get(0).name);
        assertEquals("root", first);
    }
}
