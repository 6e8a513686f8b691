/*
 * Builds a browser page for saved scene entries that filters its list by bit flags and passes each
 * file action to a ScopeActions object. The page and its actions share one FlagValue, which starts
 * from the stored config. Ticking a check item in the Scope menu changes that value, the listener
 * refreshes the list, and isSelectable then keeps folders plus entries whose flags overlap the
 * filter. ScopeActions wraps a SceneStore for listing, saving, deleting and sharing, and keeps cut
 * and copy marks in the shared preferences. Applying an entry submits a LoadTask to the shared
 * worker executor; it reads the data and runs an OpenTask that calls load and reports through the
 * LoadCallback.
 */
package blob.screens;

import blob.app.AppContext;
import blob.browsing.LoadCallback;
import blob.cf.Config;
import blob.columns.ColumnSpec;
import blob.columns.SortableTable;
import blob.container.Services;
import blob.context.Context;
import blob.data.DataContainer;
import blob.data.FormatException;
import blob.db.Preferences;
import blob.dialogs.FileTypes;
import blob.dialogs.OptionsDialog;
import blob.entries.ListEntry;
import blob.errors.StorageException;
import blob.flags.FlagItem;
import blob.flags.FlagValue;
import blob.format.OutdatedFormatException;
import blob.input.LengthLimit;
import blob.layout.RowLayout;
import blob.menu.Menu;
import blob.menuitem.CheckItem;
import blob.presets.Recall;
import blob.progress.ProgressListener;
import blob.property.Property;
import blob.property.ValueListener;
import blob.repository.RepositoryItem;
import blob.scene.SceneEntry;
import blob.scene.SceneLoadException;
import blob.scene.SceneStore;
import blob.scenes.SceneBrowser;
import blob.services.AppServices;
import blob.storage.PresetStorage;
import blob.table.TableRow;
import blob.toggles.FlagToggle;
import blob.transfer.FileTransfer;
import blob.util.DateFormats;
import blob.work.Workers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Subclasses supply the flag choices through createFlagItems, and the page listens to its own
 * filter value, so any change to it refreshes the list.
 */
public abstract class ScopeBase extends ItemBrowserPage implements ValueListener
{
    public final AppContext<?> app;
    protected final FlagValue flags;
    private final ScopeActions actions;
    /**
     * Set to false when there are no flag items. The filter is then ignored in isSelectable and
     * the menu stays hidden.
     */
    private boolean listed = true;

    protected final ScopeMenu menu;

    public ScopeBase(Context context, AppContext<?> app, ScopeActions actions)
    {
        super(context, actions);
        this.actions = actions;
        this.app = app;
        // The initial filter bits come from the stored config, so the page opens with the saved
        // scope selection.
        Config config = new Services(context).app.settings.storage.getConfig();
        flags = new FlagValue(config.scopeFlags);
        // The title is the type name plus 's'; for example, a type name of Scene gives Scenes.
        String plural = actions.getTypeName() + 's';
        setTitle(plural);
        // The actions hold this same FlagValue object, so both sides read the same bits.
        actions.flagValue = flags;
        // This call runs inside the constructor, so a subclass override executes before the
        // subclass's own constructor body.
        List<FlagItem> flagData = createFlagItems();
        menu = new ScopeMenu(context, flagData, flags);
        if (flagData.isEmpty())
        {
            listed = false;
            menu.setVisible(false);
        }
        add(menu);
        // The listener is registered after the menu exists. Each change reported by flags ends in
        // dataChanged, which refreshes listView.
        flags.addListener(this);
    }

    @Override
    protected final void showLoading()
    {
        super.showLoading();
        // Only a close with removed set to false calls cleanup on the actions.
        loadingDialog.addCloseListener(removed ->
        {
            if (!removed) this.actions.cleanup();
        });
    }

    @Override
    public boolean isSelectable(ListEntry item)
    {
        // Folders are always selectable. Files are hidden only when the menu is listed and their
        // flags share no bit with the filter; for example, filter 5 and entry flags 2 give 5 & 2 =
        // 0, so the entry is hidden.
        if (!((SceneEntry) item.getValue()).isFolder() && listed && (((SceneEntry) item.getValue()).flags & flags.get()) == 0) return false;
        return true;
    }

    /**
     * Goes through the shared FlagValue, so ScopeActions.flagValue sees the new bits too.
     */
    public final void setFlags(int flags)
    {
        this.flags.set(flags);
    }

    protected abstract List<FlagItem> createFlagItems();

    @Override
    protected final void prepareDraw(RowLayout target, float parentAlpha)
    {
        // The menu is invalidated and made active only while it is visible. A hidden menu, which
        // has no flag items, is still added to the layout but stays inactive.
        menu.invalidate();
        menu.setActive(menu.isVisible());
        target.add(menu);
    }

    @Override
    public boolean matches(Object item)
    {
        // Matching uses the same rule as selection, so entries that are filtered out never match.
        return isSelectable((ListEntry) item);
    }

    @Override
    public void dataChanged(Object value, Object source)
    {
        listView.refresh();
    }

    /**
     * Adds one check item per FlagItem, and each item toggles the bit 1 << bit of the shared
     * filter. For bits 0 and 2 the masks are 1 and 4, so all becomes 5, which is passed to bind
     * together with this menu.
     */
    public static final class ScopeMenu extends Menu
    {
        public ScopeMenu(Context context, List<FlagItem> flagData, FlagValue filter)
        {
            super(context, "Scope", true);
            int all = 0;
            for (FlagItem option : flagData)
            {
                CheckItem item = new CheckItem(context, option.label());
                int flag = 1 << option.bit();
                all |= flag;
                item.setListener(new FlagToggle(filter, flag));
                add(item);
            }
            filter.bind(all, this);
        }
    }

    /**
     * Each RepositoryItem override casts to SceneEntry and calls the typed method, so behaviour is
     * changed by overriding the typed methods.
     */
    public static abstract class ScopeActions implements ItemBrowserPage.ItemSource
    {
        public Property<Integer> flagValue;
        protected final SceneStore store;
        protected final AppContext<?> app;
        protected final PresetStorage folder;

        public ScopeActions(PresetStorage folder, AppContext<?> app) throws StorageException
        {
            // Opens the store at the storage folder's path; a StorageException here ends
            // construction before any field is set.
            this.store = SceneStore.open(folder.path());
            this.app = app;
            this.folder = folder;
            // the kind's folder is the store's current one from the start, where new entries are saved
            store.openKind(getFolder());
        }

        /**
         * Reuses a store that is already open and skips openKind. DelegatingScopeActions uses this
         * to share a handler's store.
         */
        protected ScopeActions(PresetStorage folder, SceneStore store, AppContext<?> app)
        {
            this.store = store;
            this.app = app;
            this.folder = folder;
        }

        @Override
        public List<SceneEntry> getItems() { return store.list(getFolder()); }

        private void openFolder(SceneEntry item) { store.openFolder(item); }

        private SceneEntry parentItem() { return (SceneEntry) store.parent(); }

        @Override
        public final void createFolder(String name) { store.createFolder(name); }

        /**
         * A fresh Recall from createRecall is looked up in the store under the given name.
         */
        public SceneEntry create(String name)
        {
            Recall recall = createRecall();
            return store.find(recall, name);
        }

        public void apply(SceneEntry entry, LoadCallback callback)
        {
            // Runs off the calling thread, so every LoadCallback method is then called from a
            // worker thread.
            Workers.shared.executor().submit(new LoadTask(this, entry, callback));
        }

        public void writeItem(SceneEntry entry, String name) throws IOException { store.write(entry, name); }

        protected DataContainer readItem(SceneEntry entry) throws IOException { return SceneStore.read(entry); }

        protected abstract void load(DataContainer d, ProgressListener progress) throws OutdatedFormatException, FormatException, SceneLoadException;

        protected abstract void cleanup();

        public void updateItem(SceneEntry item)
        {
            Recall recall;
            (recall = createRecall()).entry(item.name()).file = item.file;
            DataContainer container = recall.toData();
            store.save(container, item);
        }

        public void deleteItem(SceneEntry item) { store.delete(item); }

        public void share(Context context, SceneEntry item)
        {
            ((new OptionsDialog(context, "Share Scene", new OptionsDialog.FileSource()
            {
                @Override
                public final File createFile() throws IOException
                {
                    // The exported copy is written into the storage folder, named from the entry
                    // name through DateFormats.toFileName plus the preset suffix.
                    File file = folder.file(DateFormats.toFileName(item.name())
                            + FileTypes.presetSuffix);
                    SceneStore.export(item, file);
                    return file;
                }

                @Override
                public final void share(File file, OptionsDialog.Callback result)
                {
                    AppServices env = new AppServices(context);
                    // Hands the exported file to FileTransfer together with the dialog's callback
                    // for the result.
                    new FileTransfer(context, env.controller).share(file, result);
                }
            }))).show();
        }

        @Override
        public List<ColumnSpec> getColumns()
        {
            List<ColumnSpec> columns;
            (columns = new ArrayList<>()).add(new ColumnSpec("Saved Scope", true, 0.5f));
            columns.add(new ColumnSpec("Mixer", true, 0.4f));
            return columns;
        }

        public String[] toRow(SceneEntry item) { return new String[]{item.displayName(), item.mixer}; }

        @Override
        public int getKind() { return 1; }

        /**
         * Cut and copy each store a single mark under the folder key, so a later cut or copy in
         * the same folder replaces the earlier mark.
         */
        private void markKept(SceneEntry item)
        {
            Preferences.shared().put(getFolder(), new SavedEntry(item.file, false));
        }

        private void markRemoved(SceneEntry item)
        {
            Preferences.shared().put(getFolder(), new SavedEntry(item.file, true));
        }

        // Applies the pending mark stored in the preferences
        @Override
        public final void pasteItems() throws IOException
        {
            Preferences prefs;
            SavedEntry e;
            // Returns without doing anything when no mark is stored for this folder.
            if ((e = (SavedEntry) (prefs = Preferences.shared()).get(getFolder())) == null) return;
            // In both branches the mark is cleared after the store call, so each mark is applied
            // once. If deleteFile or restoreFile throws, the mark is kept.
            if (e.remove)
            {
                store.deleteFile(e.file);
                prefs.put(getFolder(), null);
            } else
            {
                store.restoreFile(e.file);
                prefs.put(getFolder(), null);
            }
        }

        protected abstract String getFolder();

        protected abstract Recall createRecall();

        @Override
        public String[] getDetails(RepositoryItem item)
        {
            return toRow((SceneEntry) item);
        }

        @Override
        public final void cutItem(RepositoryItem item)
        {
            markRemoved((SceneEntry) item);
        }

        @Override
        public final void copyItem(RepositoryItem item)
        {
            markKept((SceneEntry) item);
        }

        @Override
        public void shareItem(Context context, RepositoryItem item)
        {
            share(context, (SceneEntry) item);
        }

        @Override
        public void deleteItem(RepositoryItem item)
        {
            deleteItem((SceneEntry) item);
        }

        @Override
        public void overwriteItem(RepositoryItem item)
        {
            updateItem((SceneEntry) item);
        }

        @Override
        public void renameItem(RepositoryItem item, String name) throws IOException {
            writeItem((SceneEntry) item, name);
        }

        @Override
        public void applyTo(RepositoryItem item, ItemBrowserPage page)
        {
            apply((SceneEntry) item, (LoadCallback) page);
        }

        @Override
        public RepositoryItem createItem(String name)
        {
            return create(name);
        }

        @Override
        public final SceneEntry getParentItem()
        {
            return parentItem();
        }

        @Override
        public final void openFolder(RepositoryItem item)
        {
            openFolder((SceneEntry) item);
        }

        /**
         * Holds the value stored in Preferences: the file of the marked entry, and whether paste
         * deletes it (after a cut) or restores it (after a copy).
         */
        static final class SavedEntry
        {
            public final File file;
            public final boolean remove;

            private SavedEntry(File file, boolean remove)
            {
                this.file = file;
                this.remove = remove;
            }
        }
    }

    /**
     * Runs load on a container that has already been read, passing itself as the progress listener
     * so each step is forwarded to the callback. Each outcome then ends in exactly one callback
     * call.
     */
    public static final class OpenTask implements ProgressListener, Runnable
    {
        final ScopeActions actions;
        final LoadCallback callback;
        final SceneEntry scope;
        final DataContainer data;

        public OpenTask(ScopeActions actions, SceneEntry scope, LoadCallback callback, DataContainer data)
        {
            this.actions = actions;
            this.callback = callback;
            this.scope = scope;
            this.data = data;
        }

        @Override
        public final void run()
        {
            try
            {
                // Declares the checked exceptions that load may raise without declaring them
                if (false)
                {
                    throw (TimeoutException) null;
                }
                if (false)
                {
                    throw (InterruptedException) null;
                }
                // On success, control leaves the try and reaches onLoaded at the end of run.
                actions.load(data, this);
            }
            catch (OutdatedFormatException outdated)
            {
                try
                {
                    if (false)
                    {
                        throw (IOException) null;
                    }
                    // An outdated format is handled by saving the container back to the entry
                    // through the store. A failed save reports a warning and returns; otherwise
                    // onLoaded follows.
                    actions.store.save(data, scope);
                } catch (IOException e) {
                    callback.onLoadedWithWarnings("Could not update file format");
                    return;
                }
            } catch (SceneLoadException le)
            {
                // A SceneLoadException counts as a load with warnings and carries its message.
                callback.onLoadedWithWarnings(le.getMessage());
                return;
            } catch (TimeoutException te)
            {
                // TimeoutException and FormatException both end as errors, each with its own title
                // and the exception's message.
                callback.onError("Sync failed", te.getMessage());
                return;
            } catch (FormatException ce)
            {
                callback.onError("Invalid data", ce.getMessage());
                return;
            } catch (InterruptedException ie)
            {
                // An interruption reports onLoaded, the same as a successful load.
                callback.onLoaded();
                return;
            }
            callback.onLoaded();
        }

        @Override
        public final void onProgress(int progress)
        {
            callback.onProgress(progress);
        }
    }

    /**
     * Forwards almost every operation to a SceneHandler and shares its folder, store and app
     * through the protected constructor.
     */
    public static class DelegatingScopeActions extends ScopeActions
    {
        private final ScopeActions delegate;

        public DelegatingScopeActions(SceneBrowser.SceneHandler handler)
        {
            super(handler.folder, handler.store, handler.app);
            // Because apply goes to the delegate, the LoadTask reads and loads through the
            // handler, not through this wrapper.
            delegate = handler;
        }

        @Override
        public final List<SceneEntry> getItems() { return delegate.getItems(); }

        @Override
        public final List<ColumnSpec> getColumns()
        {
            return delegate.getColumns();
        }

        @Override
        public final String[] toRow(SceneEntry item)
        {
            return delegate.toRow(item);
        }

        @Override
        public final SceneEntry create(String name)
        {
            return delegate.create(name);
        }

        @Override
        public final void apply(SceneEntry entry, LoadCallback callback)
        {
            delegate.apply(entry, callback);
        }

        @Override
        public final void writeItem(SceneEntry entry, String name) throws IOException {
            delegate.writeItem(entry, name);
        }

        @Override
        public final DataContainer readItem(SceneEntry entry) throws IOException
        {
            return delegate.readItem(entry);
        }

        @Override
        protected void load(DataContainer d, ProgressListener progress) throws OutdatedFormatException, FormatException, SceneLoadException
        {
            delegate.load(d, progress);
        }

        @Override
        protected final void cleanup()
        {
            delegate.cleanup();
        }

        @Override
        public final void updateItem(SceneEntry item)
        {
            delegate.updateItem(item);
        }

        @Override
        public final void deleteItem(SceneEntry item)
        {
            delegate.deleteItem(item);
        }

        @Override
        public final void share(Context context, SceneEntry item)
        {
            delegate.share(context, item);
        }

        @Override
        public final int getKind() { return delegate.getKind(); }

        @Override
        public final LengthLimit getNameLimit() { return null; }

        /**
         * getFolder is delegated, so the inherited cut, copy and paste marks use the handler's
         * preference key, and inherited folder calls use the handler's store.
         */
        @Override
        public final String getFolder()
        {
            return delegate.getFolder();
        }

        @Override
        public final Recall createRecall()
        {
            return delegate.createRecall();
        }

        @Override
        public final String getTypeName() { return delegate.getTypeName(); }

        @Override
        public final Comparator getComparator(int columnIndex, boolean ascending,
                SortableTable table)
        {
            return delegate.getComparator(columnIndex, ascending, table);
        }

        @Override
        public final String[] getDetails(RepositoryItem item)
        {
            // Goes through toRow, which is itself delegated, so detail rows match the handler's
            // columns.
            return toRow((SceneEntry) item);
        }

        @Override
        public final void deleteItem(RepositoryItem item)
        {
            deleteItem((SceneEntry) item);
        }

        @Override
        public final void overwriteItem(RepositoryItem item)
        {
            updateItem((SceneEntry) item);
        }

        @Override
        public final RepositoryItem createItem(String name)
        {
            return create(name);
        }
    }

    /**
     * Runs on the worker executor. It reads the entry and reports "Load failed" on an IOException;
     * otherwise it runs an OpenTask on the same thread.
     */
    public static final class LoadTask implements Runnable
    {
        final ScopeActions actions;
        final LoadCallback callback;
        final SceneEntry scope;

        public LoadTask(ScopeActions actions, SceneEntry scope, LoadCallback callback)
        {
            this.actions = actions;
            this.callback = callback;
            this.scope = scope;
        }

        @Override
        public final void run()
        {
            DataContainer container;
            try
            {
                container = actions.readItem(scope);
            } catch (IOException e)
            {
                callback.onError("Load failed", e.getMessage());
                return;
            }
            // Run directly rather than submitted, so reading and loading happen in sequence on one
            // worker thread.
            new OpenTask(actions, scope, callback, container).run();
        }
    }
}
