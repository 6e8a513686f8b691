package blob.themeeditor;

import blob.editor.UiStyleEntry;
import blob.dialog.ConfirmDialog;
import blob.screen.WindowPage;
import blob.menu.MenuItem;
import blob.skin.SkinBuilder;
import blob.skin.SkinRegistry;
import blob.app.MainController;
import blob.css.CssDocument;
import blob.data.DataContainer;
import blob.ui.Widget;
import blob.clock.Clock;

/**
 * Edits the style rules whose selector equals cssText.
 */
public final class CssThemePage extends WindowPage {

    public String cssText;

    private UiStyleEntry theme;

    private ThemeEditorPage.StyleClassPanel editor;

    public CssThemePage(Clock c) {
        super(c, 76);
    }

    @Override
    public final void readState(DataContainer data) {
        // cssText picks the style entry in open. A missing key keeps the current text.
        cssText = data.getString("css", cssText);
    }

    @Override
    public final void open() {
        window.setTitle("Edit UI Theme");
        CssDocument css = Widget.palette.skin;
        for (UiStyleEntry entry : ((MainController) app).sessionReporter.uiStyles) {
            // The first entry with an equal selector wins. A null cssText matches nothing.
            if (entry.cssSel.equals(cssText)) {
                theme = entry;
                break;
            }
        }
        // With no matching entry the page goes back without building the editor.
        if (theme == null) {
            window.back();
            return;
        }
        window.setSubtitle(theme.name);
        SkinRegistry reg = new SkinRegistry();
        // Only rules matching cssText are listed. The pattern ".+" matches any non-empty name, so
        // each one gets a button builder.
        reg.addMatching(css.rules, cssText);
        reg.registerPattern(".+", (context, arg) -> SkinBuilder.createButton(context, arg, 0));
        editor = new ThemeEditorPage.StyleClassPanel(window, reg, css);
        window.addContent(editor);
    }

    @Override
    public final void close() {
        if (editor != null) {
            editor.dispose();
            editor = null;
        }
    }

    @Override
    public final void buildMenu(MenuItem menu) {
        menu.addItem(100, "Delete", "trash", 0);
    }

    @Override
    public final void writeState(DataContainer data) {
        data.putString("css", cssText);
    }

    @Override
    public final boolean handleAction(int item, Widget target) {
        if(item == 100) {
            new ConfirmDialog(window, "Delete layout theme " + theme.name + "?")
                .onYes("Yes", button -> {
                    ((MainController) app).sessionReporter.uiStyles.remove(theme);
                    window.back();
                }).onNo("No", null)
                .setTitle("Delete preset?")
                .show();
            return true;
        }
        return false;
    }
}
