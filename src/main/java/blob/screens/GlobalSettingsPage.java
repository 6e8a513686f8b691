package blob.screens;

import blob.buttons.Button;
import blob.clock.Clock;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.metrics.Dimens;
import blob.screen.Screen;
import blob.skins.SkinStore;
import blob.store.ThemeStoreConfig;
import blob.theme2.ThemeRepository;
import blob.themefiles.ThemeInfo;
import blob.ui.Widget;

/** The program's global settings (screen 44): its theme, chosen in the theme browser. */
public final class GlobalSettingsPage extends Screen {
    private final Label themeLabel = new Label(context, "Theme", 3);
    private final Button themeButton;
    /** Opens the theme editor (screen 60) on the program's theme. */
    private final Button editButton = new Button(context, "Edit theme");

    public GlobalSettingsPage(Clock clock) {
        super(clock, 44);
        setTitle("Global");

        // until a theme is chosen the program runs with the first default one
        ThemeInfo theme = Widget.palette.currentTheme != null ? Widget.palette.currentTheme : ThemeRepository.getDefaultThemes().get(0);
        themeButton = new Button(context, theme.getName());
        themeButton.listener = id -> openThemes();

        addChild(themeLabel);
        addChild(themeButton);
        editButton.listener = id -> context.showScreen(appState.createPage(60));
        addChild(editButton);
    }

    /** The theme browser: a theme loaded there becomes the program's theme. */
    private void openThemes() {
        ThemeStoreConfig config = controller.getConfig();
        new ItemBrowserPage<>(context, new ThemeItemProvider(new SkinStore(config), new ThemeRepository(config),
                Widget.palette.skin, clock)).show();
    }

    @Override
    public float computeHeight(float maxWidth) {
        return Dimens.rowHeight * 4.f;
    }

    @Override
    public float computeWidth(float minWidth, float maxWidth) {
        return Dimens.columnWidth * 450.f;
    }

    @Override
    public void layout(float x, float y, float width, float height) {
        LayoutBuilder column = new ColumnLayout(0, Dimens.spacing);
        column.add(themeLabel);
        column.add(themeButton);
        column.add(editButton);
        column.build().setBounds(x, y, width, height);
    }
}
