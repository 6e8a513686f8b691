package blob.screens;

import blob.binding.Value;
import blob.binding.ValueListener;
import blob.config.Config;
import blob.data.DataType;
import blob.db.Preferences;
import blob.export.ExportPaths;
import blob.export.ExportTask;
import blob.flags.FlagOption;
import blob.flags.FlagValue;
import blob.format.OutdatedFormatException;
import blob.items.Item;
import blob.items.ItemStore;
import blob.menu.Menu;
import blob.menuitem.CheckItem;
import blob.model.ProgressModel;
import blob.progress.ProgressListener;
import blob.render.DrawList;
import blob.rows.Row;
import blob.scene.EntryTable;
import blob.scene.LoadCallback;
import blob.scene.SceneEntry;
import blob.scene.SceneLoadException;
import blob.scene.SceneStore;
import blob.scene.SceneTable;
import blob.scenes.SceneBrowser;
import blob.serial.Document;
import blob.serial.DocumentFormatException;
import blob.services.Services;
import blob.share.ShareSender;
import blob.storage.Folder;
import blob.storage.StorageException;
import blob.table.Column;
import blob.table.Table;
import blob.toggles.FlagToggle;
import blob.tree.Node;
import blob.ui.UiContext;
import blob.util.FileNames;
import blob.work.Workers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeoutException;

public abstract class ScopeBase extends ItemBrowserPage implements ValueListener
{
    public final DataType<?> dataType;
    protected final FlagValue flags;
    private final ScopeActions actions;
    private boolean listed = true;

    protected final ScopeMenu menu;

    public ScopeBase(UiContext context, DataType<?> dataType, ScopeActions actions)
    {
        super(context, actions);
        this.actions = actions;
        this.dataType = dataType;
        Config config = new Services(context).config;
        flags = new FlagValue(config.scopeFlags);
        String plural = actions.getTypeName() + 's';
        setTitle(plural);
        actions.flagValue = flags;
        List<FlagOption> flagData = createFlagItems();
        menu = new ScopeMenu(context, flagData, flags);
        if (flagData.isEmpty())
        {
            listed = false;
            menu.setVisible(false);
        }
        add(menu);
        flags.addListener(this);
    }

    @Override
    protected final void showLoading()
    {
        super.showLoading();
        loadingDialog.addListener(removed ->
        {
            if (!removed) this.actions.refresh();
        });
    }

    @Override
    public boolean isSelectable(Node item)
    {
        if (!((SceneEntry) item.value()).isFolder() && listed && (((SceneEntry) item.value()).flags & flags.get()) == 0) return false;
        return true;
    }

    public final void setFlags(int flags)
    {
        this.flags.set(flags);
    }

    protected abstract List<FlagOption> createFlagItems();

    @Override
    protected final void prepareDraw(DrawList target, float parentAlpha)
    {
        menu.layout(left, top, parentAlpha, scrollOffset);
        menu.setAlpha(parentAlpha);
        target.add(menu);
    }

    @Override
    public boolean matches(Object item)
    {
        return isSelectable((Node) item);
    }

    @Override
    public void dataChanged(Object key, Object newValue)
    {
        Integer mask = (Integer) key;
        listView.refresh();
    }

    public static final class ScopeMenu extends Menu
    {
        public ScopeMenu(UiContext context, List<FlagOption> flagData, FlagValue filter)
        {
            super(context, "Scope", true);
            int all = 0;
            for (FlagOption option : flagData)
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

    public static abstract class ScopeActions implements ItemBrowserPage.ItemSource
    {
        public Value<Integer> flagValue;
        protected final SceneStore store;
        protected final DataType<?> scopeType;
        protected final Folder folder;

        public ScopeActions(Folder folder, DataType<?> scopeType) throws StorageException
        {
            this.store = SceneStore.open(folder.path());
            this.scopeType = scopeType;
            this.folder = folder;
        }

        protected ScopeActions(Folder folder, SceneStore store, DataType<?> scopeType)
        {
            this.store = store;
            this.scopeType = scopeType;
            this.folder = folder;
        }

        @Override
        public List<SceneEntry> getItems() { return store.list(getTitle()); }

        private void removeItem(SceneEntry item) { ((ItemStore) store).remove(item); }

        private SceneEntry getParentItem() { return (SceneEntry) store.parent(); }

        @Override
        public final void createFolder(String name) { store.createFolder(name); }

        public SceneEntry findItem(String name)
        {
            SceneTable folderKey = getDescriptor();
            return store.find(folderKey, name);
        }

        public void openAsync(SceneEntry entry, LoadCallback callback)
        {
            Workers.shared.executor().submit(new LoadTask(this, entry, callback));
        }

        public void writeItem(SceneEntry entry, String name) throws IOException { store.write(entry, name); }

        protected Document readItem(SceneEntry entry) throws IOException { return SceneStore.read(entry); }

        protected abstract void load(Document d, ProgressListener blockade) throws OutdatedFormatException, DocumentFormatException, SceneLoadException;

        protected abstract void refresh();

        public void updateItem(SceneEntry item)
        {
            EntryTable table;
            (table = getDescriptor()).entry(item.name()).file = item.file;
            Document container = table.toData();
            store.save(container, item);
        }

        public void deleteItem(SceneEntry item) { store.delete(item); }

        public void share(UiContext context, SceneEntry item)
        {
            ((new ExportTask(context, "Share Scene", new ExportTask.ExportSource()
            {
                @Override
                public final File produce() throws IOException
                {
                    File file = folder.file(FileNames.sanitize(item.name())
                            + ExportPaths.FILE_SUFFIX);
                    SceneStore store = ScopeActions.this.store;
                    SceneStore.export(item, file);
                    return file;
                }

                @Override
                public final void deliver(File file, ExportTask.ExportResult result)
                {
                    Services env = new Services(context);
                    new ShareSender(context, env.config).send(file, result);
                }
            }))).start();
        }

        @Override
        public List<Column> getColumns()
        {
            List<Column> columns;
            (columns = new ArrayList<>()).add(new Column("Saved Scope", true, 0.5f));
            columns.add(new Column("Mixer", true, 0.4f));
            return columns;
        }

        public String[] toRow(SceneEntry item) { return new String[]{item.displayName(), item.mixer}; }

        @Override
        public int getKind() { return 1; }

        private void markKept(SceneEntry item)
        {
            scopeType.host.preferences().put(getTitle(), new SavedEntry(item.file, false));
        }

        private void markRemoved(SceneEntry item)
        {
            scopeType.host.preferences().put(getTitle(), new SavedEntry(item.file, true));
        }

        // Applies the pending mark stored in the preferences
        @Override
        public final void onMarkRemoved() throws IOException
        {
            Preferences prefs;
            SavedEntry e;
            if ((e = (SavedEntry) (prefs = scopeType.host.preferences()).get(getTitle())) == null) return;
            if (e.remove)
            {
                store.deleteFile(e.file);
            } else
            {
                store.restoreFile(e.file);
                prefs.put(getTitle(), null);
            }
        }

        protected abstract String getTitle();

        protected abstract SceneTable getDescriptor();

        @Override
        public String[] getRowValues(Item item)
        {
            return toRow((SceneEntry) item);
        }

        @Override
        public final void onRemove(Item item)
        {
            markRemoved((SceneEntry) item);
        }

        @Override
        public final void onMarkKept(Item item)
        {
            markKept((SceneEntry) item);
        }

        @Override
        public void onShare(UiContext context, Item item)
        {
            share(context, (SceneEntry) item);
        }

        @Override
        public void onDelete(Item item)
        {
            deleteItem((SceneEntry) item);
        }

        @Override
        public void onUpdate(Item item)
        {
            updateItem((SceneEntry) item);
        }

        @Override
        public void onWrite(Item item, String name) throws IOException {
            writeItem((SceneEntry) item, name);
        }

        @Override
        public void applyTo(Item item, ItemBrowserPage page)
        {
            openAsync((SceneEntry) item, (LoadCallback) page);
        }

        @Override
        public Item findItemByName(String name)
        {
            return findItem(name);
        }

        @Override
        public final SceneEntry getParent()
        {
            return getParentItem();
        }

        @Override
        public final void onMarkRemoved(Item item)
        {
            removeItem((SceneEntry) item);
        }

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

    public static final class OpenTask implements ProgressListener, Runnable
    {
        final ScopeActions actions;
        final LoadCallback callback;
        final SceneEntry scope;
        final Document data;

        public OpenTask(ScopeActions actions, SceneEntry scope, LoadCallback callback, Document data)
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
                    actions.store.save(data, scope);
                } catch (IOException e) {
                    callback.onError("Could not update file format");
                    return;
                }
            } catch (SceneLoadException le)
            {
                String m = le.getMessage();
                callback.onError(m);
                return;
            } catch (TimeoutException te)
            {
                callback.onFailure("Sync failed", te.getMessage());
                return;
            } catch (DocumentFormatException ce)
            {
                callback.onFailure("Invalid data", ce.getMessage());
                return;
            } catch (InterruptedException ie)
            {
                callback.onFinished();
                return;
            }
            callback.onFinished();
        }

        @Override
        public final void onProgress(int progress)
        {
            callback.onProgress(progress);
        }
    }

    public static class DelegatingScopeActions extends ScopeActions
    {
        private final ScopeActions delegate;

        public DelegatingScopeActions(SceneBrowser.SceneHandler handler)
        {
            super(handler.folder, handler.store, handler.scopeType);
            delegate = handler;
        }

        @Override
        public final List<SceneEntry> getItems() { return delegate.getItems(); }

        @Override
        public final List<Column> getColumns()
        {
            return delegate.getColumns();
        }

        @Override
        public final String[] toRow(SceneEntry item)
        {
            return delegate.toRow(item);
        }

        @Override
        public final SceneEntry findItem(String name)
        {
            return delegate.findItem(name);
        }

        @Override
        public final void openAsync(SceneEntry entry, LoadCallback callback)
        {
            delegate.openAsync(entry, callback);
        }

        @Override
        public final void writeItem(SceneEntry entry, String name) throws IOException {
            delegate.writeItem(entry, name);
        }

        @Override
        public final Document readItem(SceneEntry entry) throws IOException
        {
            return delegate.readItem(entry);
        }

        @Override
        protected void load(Document d, ProgressListener blockade) throws OutdatedFormatException, DocumentFormatException, SceneLoadException
        {
            delegate.load(d, blockade);
        }

        @Override
        protected final void refresh()
        {
            delegate.refresh();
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
        public final void share(UiContext context, SceneEntry item)
        {
            delegate.share(context, item);
        }

        @Override
        public final int getKind() { return delegate.getKind(); }

        @Override
        public final ProgressModel createProgressModel() { return null; }

        @Override
        public final String getTitle()
        {
            return delegate.getTitle();
        }

        @Override
        public final SceneTable getDescriptor()
        {
            return delegate.getDescriptor();
        }

        @Override
        public final String getTypeName() { return delegate.getTypeName(); }

        @Override
        public final Comparator<Row<Node<SceneEntry>>> getComparator(int columnIndex, boolean ascending,
                Table<Row<Node<SceneEntry>>> table)
        {
            return delegate.getComparator(columnIndex, ascending, table);
        }

        @Override
        public final String[] getRowValues(Item order)
        {
            return toRow((SceneEntry) order);
        }

        @Override
        public final void onDelete(Item item)
        {
            deleteItem((SceneEntry) item);
        }

        @Override
        public final void onUpdate(Item item)
        {
            updateItem((SceneEntry) item);
        }

        @Override
        public final Item findItemByName(String name)
        {
            return findItem(name);
        }
    }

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
            Document container;
            try
            {
                container = actions.readItem(scope);
            } catch (IOException e)
            {
                callback.onFailure("Load failed", e.getMessage());
                return;
            }
            new OpenTask(actions, scope, callback, container).run();
        }
    }
}
