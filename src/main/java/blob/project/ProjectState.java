package blob.project;

/** Whether the program works with a console: connected (or opened offline) or not. */
public enum ProjectState {
    DISCONNECTED, CONNECTED
}
