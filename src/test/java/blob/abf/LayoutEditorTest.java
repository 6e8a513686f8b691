package blob.abf;

import blob.aac.MixerConfig;
import blob.adh.SelectionFrame;
import blob.aew.MixerType;
import blob.levelmeter.SliderControl;
import blob.app.Application;
import blob.app.RunningApp;
import blob.mixer.ChannelContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The mixer view's layout editor: an element added from the toolbox, on a changed grid, is kept when editing is left, and works its strip. */
class LayoutEditorTest {
    @Test
    void anAddedElementAndTheGridComeBackInTheNextEditor(@TempDir File dir) throws Exception {
        Application app = RunningApp.start();
        File file = new File(dir, "layout.json");
        long kept = RunningApp.onGlThread(() -> {
            ChannelContext model = new ChannelContext(new MixerConfig(MixerType.SQ, "", List.of(), 0), null, true);
            LayoutEditor editor = new LayoutEditor(app.context, model, file);
            editor.setBounds(0, 0, 400, 200);
            editor.setEditing(true);
            editor.onClick(LayoutEditor.FADER);
            assertEquals(0, editor.nextGrid());
            editor.setEditing(false);
            LayoutEditor reopened = new LayoutEditor(app.context, model, file);
            // the element's slider works its strip's fader
            SliderControl fader = (SliderControl) reopened.children.stream().filter(child -> child instanceof SelectionFrame)
                    .map(child -> ((SelectionFrame) child).inner).findFirst().orElseThrow();
            fader.content.onFocusChanged(true);
            fader.content.onScroll(0, -5);
            assertTrue(model.strips[0].fader.get() > 0);
            return reopened.children.stream().filter(child -> child instanceof SelectionFrame).count();
        });
        assertEquals(1, kept);
        assertTrue(Files.readString(file.toPath()).contains("\"mode\":0"));
    }
}
