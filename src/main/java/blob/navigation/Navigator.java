package blob.navigation;

import blob.context.Context;
import blob.page.Page;
import blob.screen.Screen;
import blob.util.Callbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages a document has opened in its context, oldest first; the last one is the current one.
 * Its listeners hear when the current screen changes.
 */
public final class Navigator {
    private final Context context;
    private final List<NavigationEntry> entries = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Navigator(Context context) {
        this.context = context;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Whether the context shows one of this navigator's pages. */
    public boolean isActive() {
        Page current = context.currentPage();
        for (NavigationEntry entry : entries)
            if (entry.page == current)
                return true;
        return false;
    }

    /** The open pages, oldest first: the screen of each, or null where a page is no screen. */
    public Screen<?, ?, ?>[] getScreens() {
        Screen<?, ?, ?>[] screens = new Screen<?, ?, ?>[entries.size()];
        for (int i = 0; i < screens.length; i++)
            if (entries.get(i).page instanceof Screen)
                screens[i] = (Screen<?, ?, ?>) entries.get(i).page;
        return screens;
    }

    /** The open screen with the id, or null. */
    public NavigationEntry getEntry(int id) {
        for (NavigationEntry entry : entries)
            if (entry.page instanceof Screen && ((Screen<?, ?, ?>) entry.page).id == id)
                return entry;
        return null;
    }

    /** Shows the page as the current one (moving it up if it is open already), then calls back. */
    public void open(Page page, Callbacks.Callback<Page> opened) {
        entries.removeIf(entry -> entry.page == page);
        entries.add(new NavigationEntry(page, this));
        page.show();
        changed();
        opened.exec(page);
    }

    /** Closes the current page and shows the one opened before it. */
    public void navigateBack() {
        if (entries.size() < 2)
            return;
        entries.remove(entries.size() - 1).page.close();
        changed();
    }

    private void changed() {
        Page current = entries.get(entries.size() - 1).page;
        Screen<?, ?, ?> screen = current instanceof Screen ? (Screen<?, ?, ?>) current : null;
        for (Listener listener : new ArrayList<>(listeners))
            listener.onScreenChanged(screen);
    }

    public interface Listener {
        void onScreenChanged(Screen<?, ?, ?> screen);
    }
}
