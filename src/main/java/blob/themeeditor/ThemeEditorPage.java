package blob.themeeditor;

import blob.store.StoreException;
import blob.state.ThemeStore;
import blob.themefiles.ThemeInfo;
import blob.skins.SkinStore;
import blob.listview.CellFactory;
import blob.adi.ItemList;
import blob.adi.NamedList;
import blob.adz.ParameterEditor;
import blob.errors.ThemeException;
import blob.dialog.ConfirmDialog;
import blob.screens.ItemBrowserPage;
import blob.screens.ThemeItemProvider;
import blob.container.Container;
import blob.screen.WindowPage;
import blob.context.Context;
import blob.menu.MenuItem;
import blob.skin.SkinBuilder;
import blob.skin.SkinEntry;
import blob.skin.SkinRegistry;
import blob.app.MainController;
import blob.css.CssDocument;
import blob.ui.Widget;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.layout.StackLayout;
import blob.metrics.Dimens;
import blob.repository.RepositoryItem;
import blob.data.DataContainer;
import blob.data.FormatException;
import blob.property.Property;
import blob.factory.PropertyFactory;
import blob.log.Log;
import blob.theme2.ThemeRepository;
import blob.buttons.Button;
import blob.and.Defaults;
import blob.clock.Clock;

import java.io.IOException;

/**
 * Edits the live palette skin. Changes are written back on close unless a theme was loaded or hot
 * reload is on.
 */
public final class ThemeEditorPage extends WindowPage {
    /** Current UI theme */
    private CssDocument themeData;

    private ThemeInfo currentTheme;

    /**
     * Set when a theme is loaded from the browser so that close skips saving. It is cleared at the
     * end of each successful open.
     */
    private boolean skipSave;

    private ThemeItemProvider themeView;

    private final Property<Boolean> hotReloadState = PropertyFactory.create(Boolean.FALSE);

    private StyleClassPanel styleEditor;

    public ThemeEditorPage(Clock c) {
        super(c, 60);
    }

    /**
     * Only the theme name goes into the project's theme store. The stylesheet itself is written by
     * the repository in close.
     */
    private void saveTheme(ThemeInfo themeInfo)
            throws StoreException, ThemeException
    {
        final ThemeStore store = ((MainController) app).projectState.themeStore;
        final DataContainer dto = store.createContainer();
        dto.putString("themeName", themeInfo.getName());
        store.write(dto, false);
    }

    @Override
    public final void buildMenu(MenuItem menu) {
        menu.addItem(0, "Save", "folder", 0);
        // The HotReload toggle is offered only on the libGDX desktop backend.
        if(com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
            menu.addItem(1, "HotReload", Defaults.ICON, 0).toggle = hotReloadState;
        }
    }

    @Override
    public final boolean handleAction(int id, Widget target) {
        switch (id) {
            case 1:
                // In both branches the toggle state is read back from hotReload, so it shows the
                // real state even if starting fails.
                if (Widget.palette.hotReload.isEnabled()) {
                    Widget.palette.hotReload.toggle();
                    hotReloadState.set(Widget.palette.hotReload.isEnabled(), this);
                }
                else {
                    Widget.palette.startLoad(currentTheme, themeView);
                    hotReloadState.set(Widget.palette.hotReload.isEnabled(), this);
                }
                return true;
            case 0:
                ItemBrowserPage<RepositoryItem> list = new ItemBrowserPage<>(window, themeView);
                list.setLoadListener(source -> skipSave = true);
                list.show();
                return true;
        }
        return super.handleAction(id, target);
    }

    @Override
    public final void open() {
        window.setTitle("Theme editor");
        themeData = Widget.palette.skin;
        currentTheme = Widget.palette.currentTheme;
        hotReloadState.set(Widget.palette.hotReload.isEnabled(), this);

        SkinRegistry reg;
        try {
            reg = SkinBuilder.create();

            final SkinStore repo = new SkinStore(((MainController) app).getConfig());
            final ThemeRepository items = new ThemeRepository(((MainController) app).getConfig());
            themeView = new ThemeItemProvider(repo, items, themeData, clock);
        } catch (IOException | FormatException e) {
            ConfirmDialog.create(window, "Error", e.getMessage()).show();
            window.back();
            return;
        }

        window.setSubtitle(currentTheme.getDisplayName());
        styleEditor = new StyleClassPanel(window, reg, themeData);
        window.addContent(styleEditor);
        // Reset here so a load from an earlier session does not suppress this one's save.
        skipSave = false;
    }

    @Override
    public final void close() {
        if (styleEditor != null) {
            styleEditor.dispose();
            styleEditor = null;
        }

        if (skipSave || currentTheme == null) {
            return;
        }

        try {
            // Saving happens only when hot reload is off and the theme store is dirty.
            if (!Widget.palette.hotReload.isEnabled() && ((MainController) app).projectState.themeStore.isDirty()) {
                ThemeRepository itemRepo = new ThemeRepository(((MainController) app).getConfig());
                ThemeInfo info = currentTheme;
                // An unnamed theme is stored as a new theme called "unnamed". That new info is
                // then applied and recorded.
                if (currentTheme.isUnnamed()) {
                    info = itemRepo.createTheme(themeData, "unnamed");
                } else {
                    itemRepo.saveTheme(themeData, currentTheme);
                }

                // Applied after the repository write, and the name is stored last, so the stored
                // name refers to a saved theme.
                clock.apply(themeData, info, true);
                saveTheme(info);
            }
        } catch (IOException | StoreException | ThemeException e) {
            Log.log(window, e.getMessage(), 0);
        }
    }

    /**
     * Lists the rule names on the left and previews the selected rule on the right. CssThemePage
     * uses it too.
     */
    static final class StyleClassPanel extends Container {

        private final NamedList<String, Button> styleClasses = new NamedList<>(context, new ItemList<>(context), "Style classes");

        private final ParameterEditor classPreview = new ParameterEditor(context);

        private SkinEntry selectedClass;

        public StyleClassPanel(Context c, SkinRegistry cssRules, CssDocument styleSheet) {
            super(c);
            styleClasses.adapter.factory = new CellFactory() {
                @Override
                public final void bind(Button cell, Object item, int index) {
                    setLabel(cell, (String) item);
                }

                @Override
                public final Button create(Context context, Object item, int index) {
                    return createButton(context, (String) item, index);
                }

                private static Button createButton(Context context, String item, int i) {
                    Button b = new Button(context, item);
                    b.index = i;
                    b.label.alignment = 2;
                    return b;
                }

                private void setLabel(Button v, String label) {
                    ItemList.setLabel(v, label);
                }
            };
            // List order follows cssRules.entries, so a list index is also an entries index, which
            // the selection listener relies on.
            for (SkinEntry entry : cssRules.entries) {
                styleClasses.adapter.add(entry.text);
            }

            Property<Integer> p = PropertyFactory.create(0);
            styleClasses.adapter.bindSelection(p);
            p.addListener((value, source) -> {
                selectedClass = cssRules.entries.get(value);
                classPreview.load(selectedClass, styleSheet);
            });
            // Selecting index 0 loads the first rule at once, so the panel expects at least one
            // entry.
            p.set(0, this);
            addChild(styleClasses);
            addChild(classPreview);
        }

        @Override
        public final void layout() {
            // Rows are twice the standard height.
            styleClasses.setRowHeight(2*Dimens.rowHeight);
            final StackLayout b = new StackLayout(Dimens.spacing);
            {
                LayoutBuilder r = new RowLayout(0, Dimens.spacing);
                r.add(styleClasses);
                b.addLeft(r.build());
            }
            b.content = classPreview;
            b.build().setBounds(posX, posY, width, height);
        }
    }
}
