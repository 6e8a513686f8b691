package blob.container;

import blob.analyzer.RtaSettings;
import blob.app.AppContext;
import blob.app.MainController;
import blob.abb.Storage;
import blob.context.Context;
import blob.page.Page;
import blob.screen.Screen;
import blob.ui.Widget;

/** What a view reaches through its context: the program's screens, the open console's model and storage, and the console's analyser. */
public final class Services {
    public final App app;
    public final Engine engine;

    public Services(Context context) {
        app = new App(context, context.services);
        engine = new Engine(app.appContext);
    }

    public static final class App {
        public final Screens screens;
        /** The open console's model; null before one is opened. */
        public final AppContext<?> appContext;
        public final Settings settings;

        App(Context context, MainController controller) {
            screens = new Screens(context, controller);
            appContext = controller.appContext;
            settings = new Settings(controller.environment.storage);
        }
    }

    public static final class Settings {
        public final Storage storage;

        Settings(Storage storage) {
            this.storage = storage;
        }
    }

    /** Shows the program's screens by id, as the routes build them. */
    public static final class Screens {
        private final Context context;
        private final MainController controller;

        Screens(Context context, MainController controller) {
            this.context = context;
            this.controller = controller;
        }

        /** Shows the screen with the id; the one shown now, if it has that id, is built anew (the widget asking goes with it). */
        public void show(int id, Object argument, Widget from) {
            Page current = context.currentPage();
            if (current instanceof Screen && ((Screen<?, ?, ?>) current).id == id)
                context.back();
            context.showScreen(controller.activeDocument.appState.createPage(id));
        }
    }

    public static final class Engine {
        /** The console's RTA settings; null where no console is open or it has no RTA. */
        public final RtaSettings analyzer;

        Engine(AppContext<?> app) {
            analyzer = app == null ? null : app.rtaSettings;
        }
    }
}
