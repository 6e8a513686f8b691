package blob.registry;

import java.util.concurrent.Executor;

/** Where code that is not handed a controller finds the one that runs the program's work. */
public final class Dispatchers {
    /** Runs work on the render thread; set by the controller. */
    public static Executor main;

    private Dispatchers() {
    }

    public static void install(Executor dispatcher) {
        main = dispatcher;
    }
}
