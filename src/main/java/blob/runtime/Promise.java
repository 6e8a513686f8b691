package blob.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** A value that comes later: continuations given to {@link #then} run once it is resolved (at once if it is). */
public final class Promise<T> {
    private final List<Consumer<? super T>> pending = new ArrayList<>();
    private boolean resolved;
    private T value;

    /** A promise resolved with the value. */
    public static <T> Promise<T> of(T value) {
        Promise<T> promise = new Promise<>();
        promise.resolve(value);
        return promise;
    }

    /** Resolves the promise, running the continuations waiting for it; later calls are ignored. */
    public void resolve(T value) {
        if (resolved)
            return;
        this.value = value;
        resolved = true;
        for (Consumer<? super T> next : new ArrayList<>(pending))
            next.accept(value);
        pending.clear();
    }

    /** Runs the step with the value once it is resolved; the promise returned resolves after the step. */
    public Promise<Void> then(Consumer<? super T> step) {
        Promise<Void> next = new Promise<>();
        Consumer<T> run = v -> {
            step.accept(v);
            next.resolve(null);
        };
        if (resolved)
            run.accept(value);
        else
            pending.add(run);
        return next;
    }
}
