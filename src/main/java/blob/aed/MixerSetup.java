package blob.aed;

import blob.aac.MixerConfig;
import blob.abf.MixerView;
import blob.app.AppState;
import blob.app.MainController;
import blob.context.Context;
import blob.data.DataContainer;
import blob.log.Log;

import java.io.IOException;

/**
 * Sets a console up and starts it offline: it becomes the program's last used console, the one the
 * first screen opens by itself at the next start, and its model opens with no connection.
 */
public final class MixerSetup {
    private final Context context;
    private final MainController controller;
    private final AppState appState;
    private final MixerConfig config;

    public MixerSetup(Context context, MainController controller, AppState appState, MixerConfig config) {
        this.context = context;
        this.controller = controller;
        this.appState = appState;
        this.config = config;
    }

    public void start() {
        appState.selectType(config.type);
        controller.document.mixerIndex = config.type.getId();
        controller.document.mixerName = config.name;
        try {
            controller.document.save();
        } catch (IOException e) {
            Log.log(context, "Could not save settings: " + e.getMessage(), 0);
        }
        controller.eventSink.post(10, config, this);
        context.showScreen(new MixerView(controller.activeDocument, config, new DataContainer(), true));
    }
}
