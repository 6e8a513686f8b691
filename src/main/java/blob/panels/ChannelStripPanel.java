/*
 * Lets the user pick a channel strip preset from a knob whose first option is "Global" and whose
 * other options are the session presets sorted by name. restore must run before hide or click
 * handling, because it sets the state and builds the list those methods index into. The chosen
 * preset's id is saved under "chStripSetting" on hide and matched back on restore. Add copies the
 * default preset into a new session preset and opens the editor page on it, while Edit opens that
 * page on the current selection.
 */
package blob.panels;

import blob.app.MainController;
import blob.buttons.NoteButton;
import blob.container.AppAccess;
import blob.container.Container;
import blob.data.DataContainer;
import blob.dialog.Dialog;
import blob.input.InputHandler;
import blob.knob.Knob;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.preset.Preset;
import blob.preset.PresetSource;
import blob.preseteditor.PresetEditorPage;
import blob.factory.PropertyFactory;
import blob.property.Property;
import blob.ui.ClickListener;
import blob.metrics.Dimens;
import blob.util.ArrayBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ChannelStripPanel extends Container implements ClickListener {
    private List<Preset> presetList;
    private final MainController controller;

    private final Knob header = new Knob(context, "Channel strip settings");
    private final NoteButton addButton = new NoteButton(context, "Add", 0);
    private final NoteButton editButton = new NoteButton(context, "Edit", 1);

    /**
     * Knob index: 0 means "Global", and n above 0 means presetList.get(n - 1).
     */
    private final Property<Integer> presetSelector = PropertyFactory.create(0);
    private DataContainer state;

    public ChannelStripPanel(blob.context.Context x) {
        super(x);
        controller = new AppAccess(x).app;

        addChild(header);
        addChild(addButton);
        addChild(editButton);

        addButton.listener = this;
        editButton.listener = this;
        // Edit is active only while a real preset is selected, that is, any index above 0.
        presetSelector.addListener((n, $) -> editButton.setActive((int) n > 0));
    }

    public final void restore(DataContainer state) {
        this.state = state;

        // A missing key yields null, which selectPresetByName turns into "Global".
        String selectedPreset = state.getString("chStripSetting", (String) null);
        // The list must be rebuilt before selecting, since the selected index depends on its
        // sorted order.
        refreshPresets();
        selectPresetByName(selectedPreset);
    }
    private void refreshPresets() {
        Map presets = controller.sessionReporter.presets;
        presetList = new ArrayList<>(presets.values());
        // Case-insensitive order, so "alpha" comes before "Beta"; option i + 1 then maps to
        // presetList.get(i).
        Collections.sort(presetList, (left, right) -> {
            return left.name.compareToIgnoreCase(right.name);
        });

        // Capacity is one more than the preset count to fit the leading "Global" option.
        ArrayBuilder<String> options = new ArrayBuilder<>(String.class, presetList.size() + 1);
        options.add("Global");
        for (Preset p : presetList) {
            options.add(p.name);
        }
        header.clear();
        header.setOptions(presetSelector, options.items);
    }

    @Override
    public final void onHide() {
        Preset p = getSelectedPreset();
        if (p == null) {
            // "Global" is stored as null, so the next restore selects index 0.
            state.putString("chStripSetting", (String) null);
        } else {
            state.putString("chStripSetting", p.id);
        }
        super.onHide();
    }

    @Override
    public final InputHandler buildLayout() {
        LayoutBuilder layout = new RowLayout(0, Dimens.padding);
        header.setWidth(Dimens.unit * 2);
        layout.add(header);
        layout.add(addButton);
        layout.add(editButton);
        return layout.build();
    }

    private void selectPresetByName(String name) {
        if (name == null) {
            presetSelector.set(0, this);
            return;
        }
        // The stored value is compared with p.id, and the options are offset by one: a match at
        // list position 2 selects option 3.
        for (int i = 0; i < presetList.size(); i++) {
            Preset p = presetList.get(i);
            if (name.equals(p.id)) {
                presetSelector.set(i + 1, this);
                return;
            }
        }
        // An id not found in the list, such as that of a removed preset, falls back to "Global".
        presetSelector.set(0, this);
    }

    @Override
    public final void onClick(int n) {
        if (n == 0) {
            // Adding is refused once presetOrder holds 30 or more presets.
            if (controller.sessionReporter.presetOrder.size() >= 30) {
                Dialog.inform(context, "Too many presets", "You're reached the preset limit, please remove old presets").show();
                return;
            }

            PresetSource source = controller.sessionReporter.defaultPreset;
            Preset preset = new Preset(source);
            // The new preset is constructed from the default source and then copies its values.
            preset.copyFrom(source);

            // The suffix is the current preset count; with 4 presets the new one is named
            // "Custom-4".
            preset.name = "Custom-" + controller.sessionReporter.presets.size();
            controller.sessionReporter.addPreset(preset);

            openPresetEditor(preset);
        } else if (n == 1) {
            Preset preset;
            if ((preset = getSelectedPreset()) == null) { return; }

            openPresetEditor(preset);
        }
    }

    private void openPresetEditor(Preset p) {
        // Page kind 74 is cast to the preset editor, which receives only the preset id.
        PresetEditorPage editor = (PresetEditorPage) context.create(74);
        editor.presetId = p.id;
        context.show(editor);
    }

    private Preset getSelectedPreset() {
        int n;
        // Subtracts 1 for "Global"; index 0 gives -1 and returns null, as does any index past the
        // list end.
        if ((n = presetSelector.get() - 1) < 0 || n >= presetList.size()) { return null; }
        return presetList.get(n);
    }
}
