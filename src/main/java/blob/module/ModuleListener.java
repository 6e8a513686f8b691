package blob.module;

import blob.app.AppContext;
import blob.project.ProjectState;

/** A part of the program told when the console it works with changes; it has an id and a name. */
public interface ModuleListener {
    void onStateChanged(AppContext<?> app, ProjectState state);

    void closeSessions();

    String getId();

    String getName();
}
