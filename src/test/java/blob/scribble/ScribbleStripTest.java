package blob.scribble;

import blob.abf.MixerView;
import blob.aew.MixerType;
import blob.app.Application;
import blob.app.RunningApp;
import blob.buttons.Button;
import blob.container.Container;
import blob.control.LinkButton;
import blob.dialog.Dialog;
import blob.dialog.InputDialog;
import blob.stubs.console.ConsoleStandIn;
import blob.ui.Widget;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static blob.app.RunningApp.poll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The Scribble Strip (24) renames a console's channels (Return goes on to the next one) and shows and changes their colours. */
class ScribbleStripTest {
    private final Application app = RunningApp.start();

    @SuppressWarnings("unchecked")
    private static <T extends Widget> void collect(Widget widget, Class<T> type, List<T> found) {
        if (type.isInstance(widget))
            found.add((T) widget);
        if (widget instanceof Container)
            for (Widget child : ((Container) widget).children)
                collect(child, type, found);
    }

    private static void collect(Widget widget, List<InputDialog> found) {
        collect(widget, InputDialog.class, found);
    }

    /** A channel's colour button shows the console's colour; its popup sets another, which the console is sent. */
    @Test
    void aChannelsColourButtonShowsAndChangesItsColour() throws Exception {
        try (ConsoleStandIn console = new ConsoleStandIn(2, 1, 6, 0)) {
            MixerView view = RunningApp.open(MixerType.SQ);
            console.setColour(2, 1, 5);
            List<LinkButton> buttons = new ArrayList<>();
            RunningApp.onGlThread(() -> {
                ((MixerView) app.context.currentPage()).onMenuAction(24, null);
                collect(app.context.currentPage(), LinkButton.class, buttons);
                return null;
            });
            assertTrue(poll(() -> "Purple".equals(buttons.get(1).label.getText())));
            RunningApp.onGlThread(() -> {
                buttons.get(1).onClick(0);
                List<Button> colours = new ArrayList<>();
                collect(app.context.overlays().get(app.context.overlays().size() - 1), Button.class, colours);
                colours.stream().filter(b -> b.label.getText().equals("Blue")).findFirst().orElseThrow().onClick(0);
                return null;
            });
            assertTrue(poll(() -> Integer.valueOf(4).equals(console.colour(2, 1)) && "Blue".equals(buttons.get(1).label.getText())));
            RunningApp.onGlThread(() -> {
                app.context.back();
                return null;
            });
            RunningApp.leave(view);
        }
    }

    @Test
    void channelsAreRenamedOneAfterAnother() throws Exception {
        try (ConsoleStandIn console = new ConsoleStandIn(2, 1, 6, 0)) {
            MixerView view = RunningApp.open(MixerType.SQ);
            int dialogs = RunningApp.onGlThread(() -> {
                ((MixerView) app.context.currentPage()).onMenuAction(24, null);
                List<InputDialog> names = new ArrayList<>();
                collect(app.context.currentPage(), names);
                names.get(0).onTextEntered("Vox");
                names.get(0).returnPressed(0);
                names.get(1).onTextEntered("Bass");
                names.get(2).onTextEntered("");
                return app.context.overlays().size();
            });
            // Return opened the next channel's name dialog
            assertEquals(1, dialogs);
            assertTrue(poll(() -> "Vox".equals(console.name(2, 0)) && "Bass".equals(console.name(2, 1)) && "".equals(console.name(2, 2))));
            RunningApp.onGlThread(() -> {
                for (Widget overlay : new ArrayList<>(app.context.overlays()))
                    ((Dialog) overlay).close();
                app.context.back();
                return null;
            });
            RunningApp.leave(view);
        }
    }
}
