package blob.state;

/** What the program keeps of the user's work while it runs: the view settings. */
public final class ProjectState {
    public final ThemeStore themeStore = new ThemeStore();
}
