package blob.preseteditor;

import blob.clock.Clock;
import blob.data.DataContainer;
import blob.dialog.ConfirmDialog;
import blob.dialog.InputDialog;
import blob.factory.PropertyFactory;
import blob.menu.MenuItem;
import blob.preset.Preset;
import blob.property.Property;
import blob.screen.WindowPage;
import blob.ui.Widget;

/** Page 74, "Edit channel strip setting": renames or deletes a custom channel strip setting (blob.panels.ChannelStripPanel). */
public final class PresetEditorPage extends WindowPage {
    /** The id of the setting edited. */
    public String presetId;
    private Preset preset;

    public PresetEditorPage(Clock c) {
        super(c, 74);
    }

    @Override
    public void readState(DataContainer data) {
        presetId = data.getString("preset", presetId);
    }

    @Override
    public void writeState(DataContainer data) {
        data.putString("preset", presetId);
    }

    @Override
    public void open() {
        window.setTitle("Edit channel strip setting");
        preset = app.sessionReporter.presets.get(presetId);
        if (preset == null) {
            window.back();
            return;
        }
        window.setSubtitle(preset.name);
        Property<String> name = PropertyFactory.create(preset.name);
        name.addListener((text, source) -> {
            if (text != null && !text.isEmpty()) {
                preset.name = text;
                window.setSubtitle(text);
            }
        });
        InputDialog field = new InputDialog(window, "Name");
        field.bind(name);
        window.addContent(field);
    }

    @Override
    public void close() {
    }

    @Override
    public void buildMenu(MenuItem menu) {
        menu.addItem(100, "Delete", "trash", 0);
    }

    @Override
    public boolean handleAction(int item, Widget target) {
        if (item != 100 || preset == null)
            return false;
        new ConfirmDialog(window, "Delete channel strip setting " + preset.name + "?")
                .onYes("Yes", button -> {
                    app.sessionReporter.presets.remove(preset.id);
                    app.sessionReporter.presetOrder.remove(preset.id);
                    window.back();
                }).onNo("No", null)
                .setTitle("Delete preset?")
                .show();
        return true;
    }
}
