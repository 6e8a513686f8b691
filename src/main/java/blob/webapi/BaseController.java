package blob.webapi;

import blob.app.AppContext;
import blob.http.Response;
import blob.project.ProjectState;

/** A group of the web API's handlers: it knows the program and the console the program works with. */
public abstract class BaseController {
    protected WebApiContext context;
    /** The console's model; null with no console. */
    protected volatile AppContext<?> mixer;
    protected volatile ProjectState state = ProjectState.DISCONNECTED;

    public void init(WebApiContext context) {
        this.context = context;
    }

    public void update(AppContext<?> app, ProjectState state) {
        this.mixer = app;
        this.state = state;
    }

    /** Ends what the controller keeps for clients. */
    public void close() {
    }

    /** Does the work on the render thread, as the console's own changes are made (the controls that show them draw there), and waits for it. */
    protected final void onRenderThread(Runnable work) throws Exception {
        blob.registry.Dispatchers.runAndWait(work, 5000);
    }

    /** Answers 409 where no console is connected. */
    protected final void checkConnected() {
        if (mixer == null)
            throw new Response.Error(409, "No mixer connected");
    }
}
