package blob.tasks;

import java.util.ArrayList;
import java.util.List;

/** The tasks a controller runs for its console: started, stopped and reset together, then dropped. */
public final class Disposables {
    private final List<Task> tasks = new ArrayList<>();

    public void add(Task task) {
        tasks.add(task);
    }

    public void start() {
        for (Task task : tasks)
            task.start();
    }

    public void stop() {
        for (Task task : tasks)
            task.stop();
    }

    public void reset() {
        for (Task task : tasks)
            task.reset();
    }

    public void clear() {
        tasks.clear();
    }
}
