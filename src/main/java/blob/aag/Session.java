package blob.aag;

import blob.app.AppContext;
import blob.app.Application;
import blob.app.MainController;
import blob.context.Context;
import blob.events.EventLog;
import blob.licensing.License;

/** What holds for one run of the program, as a page reaches it through its UI context. */
public final class Session {
    /** Whether the last used console was opened at start; that happens once a run. */
    public static boolean autostarted;
    public final Core core;
    /** What the controls share for the run. */
    public final Workspace workspace = Workspace.INSTANCE;

    public Session(Context context) {
        MainController controller = context.services;
        core = new Core(((Application) controller.activeDocument.display).events, controller.appContext,
                new State(controller.activeDocument.getLicense()));
    }

    /** The run as it is now: what it logged, the console it works with (null while none is open), its state. */
    public static final class Core {
        public final EventLog events;
        public final AppContext<?> appContext;
        public final State state;

        Core(EventLog events, AppContext<?> appContext, State state) {
            this.events = events;
            this.appContext = appContext;
            this.state = state;
        }
    }

    /** The licence state the program runs under. */
    public static final class State {
        public final Mode mode;

        State(License license) {
            mode = license.isPro() ? Mode.PRO : license.isActivated() ? Mode.ACTIVATED : Mode.UNLICENSED;
        }
    }

    public enum Mode {
        /** No licence is activated on this machine. */
        UNLICENSED,
        /** A licence is activated, but it unlocks no pro functions. */
        ACTIVATED,
        PRO
    }
}
