package blob.screens;

import blob.app.AppContext;
import blob.app.MainController;
import blob.clock.Clock;
import blob.context.Context;
import blob.page.Page;
import blob.storage.PresetStorage;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Opens the preset pages of the open console by their ids (blob.akt.RouteModules): 91 channel presets
 * (of the first channel; Batch Load picks others), 92 input routing presets, 93 output routing presets, 58 mix presets (onto a target mix).
 */
public final class PresetPages {
    public static final int CHANNEL = 91, INPUT_ROUTING = 92, OUTPUT_ROUTING = 93, MIX = 58;

    private PresetPages() {
    }

    public static Page create(Clock clock, int id) {
        Context context = clock.display.getContext();
        MainController controller = (MainController) clock.getController();
        AppContext<?> app = controller.appContext;
        if (app == null)
            throw new IllegalStateException("No console is open");
        PresetStorage storage = controller.presetStorage;
        try {
            switch (id) {
                case CHANNEL:
                    return new ChannelPresetPage(context, app, new ChannelPresetPage.ChannelPreset(storage, app, app.channels[0]));
                case INPUT_ROUTING:
                    return new InputRoutingPage(context, app, new InputRoutingPage.InputRoutingPreset(storage, app, 0));
                case OUTPUT_ROUTING:
                    return new OutputRoutingPage(context, app, new OutputRoutingPage.OutputRoutingPreset(storage, app, 0));
                case MIX:
                    return new MixPresetPage(context, app, context.currentPage() instanceof blob.abf.MixerView host ? host : null,
                            new MixPresetPage.MixPreset(storage, app), false);
                default:
                    throw new IllegalArgumentException("No preset page with id " + id);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
