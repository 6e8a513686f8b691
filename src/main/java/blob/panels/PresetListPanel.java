/*
 * Shows a knob of UI style entries, session styles first and then the given system entries, and
 * writes the selected entry's cssSel into a bound string property. bind must run before selections
 * or clicks: it fills the list, the knob options and the excluded entries, then selects the entry
 * that matches the property. Each selection change enables Edit only for non-system entries. Add
 * creates a custom session style with default button rules, adds those rules to the global skin
 * and opens the theme editor on it, and Edit opens that editor on the selection.
 */
package blob.panels;

import blob.container.AppAccess;
import blob.context.Context;
import blob.editor.UiStyleEntry;
import blob.input.InputHandler;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.factory.PropertyFactory;
import blob.util.DateFormats;

import java.util.ArrayList;
import java.util.List;

public final class PresetListPanel extends blob.container.Container implements blob.ui.ClickListener, blob.property.ValueListener {
    private final List<blob.editor.UiStyleEntry> presets = new ArrayList<>();
    /**
     * The system entries passed to bind; selecting one of these makes the Edit button inactive.
     */
    private List<blob.editor.UiStyleEntry> excluded;

    private final blob.knob.Knob header;
    private final blob.buttons.NoteButton
            addButton = new blob.buttons.NoteButton(context, "Add", 0),
            editButton = new blob.buttons.NoteButton(context, "Edit", 1);
    private final blob.app.MainController controller;
    private blob.property.Property<String> nameSource;
    private final blob.property.Property<Integer> selectedIndex = PropertyFactory.create(0);

    public PresetListPanel(Context x, String s) {
        super(x);
        controller = new AppAccess(x).app;
        header = new blob.knob.Knob(x, s);

        addChild(header);
        addChild(addButton);
        addChild(editButton);

        addButton.listener = this;
        editButton.listener = this;
        // The panel listens to its own selection, so each index change runs updateEditEnabled
        // through dataChanged.
        selectedIndex.addListener(this);
    }
    public final void bind(blob.property.Property<String> targetId, List<blob.editor.UiStyleEntry> systemEntries) {
        nameSource = targetId;

        excluded = systemEntries;
        // Cleared before refilling so a repeated bind doesn't duplicate entries.
        presets.clear();

        presets.addAll(controller.sessionReporter.uiStyles);
        presets.addAll(systemEntries);

        refreshList();

        // The bound property's value must be non-null, since equals is called on it.
        String selectedId = targetId.get();
        // The loop doesn't stop at a match, so if several entries share a cssSel, the last one is
        // selected.
        for (int i = 0; i < presets.size(); i++) {
            if (selectedId.equals(presets.get(i).cssSel)) {
                selectedIndex.set(i, this);
            }
        }
    }

    @Override
    public final InputHandler buildLayout() {
        LayoutBuilder layout = new RowLayout(0, blob.metrics.Dimens.padding);
        header.setWidth(blob.metrics.Dimens.unit * 2);
        layout.add(header);
        layout.add(addButton);
        layout.add(editButton);
        return layout.build();
    }

    private static void addDefaultBindings(blob.editor.UiStyleEntry m) {
        // Links the entry to the skin's "button" rule, and to the "button enabled" rule under the
        // "enabled" key.
        m.addRule(blob.ui.Widget.palette.skin.find("button"));
        m.addRule(blob.ui.Widget.palette.skin.find("button enabled"), "enabled");
    }

    @Override
    public final void onClick(int n) {
        if (n == 0) {
            // This local list is the session list, not the field, so the new entry shows in the
            // knob only after the next bind.
            List<blob.editor.UiStyleEntry> presets = controller.sessionReporter.uiStyles;
            UiStyleEntry extra = new UiStyleEntry();
            // Name and uiType are both "Custom-N", where N is the count before adding; with 2
            // styles the new one is "Custom-2".
            extra.uiType = extra.name = "Custom-" + presets.size();
            // This new id is what both the bound property and the editor page receive.
            extra.cssSel = DateFormats.newId();

            addDefaultBindings(extra);

            presets.add(extra);
            nameSource.set(extra.cssSel, this);
            // The rules go into the global skin right away, before the editor opens.
            blob.ui.Widget.palette.skin.rules.addAll(extra.cssRules);

            // Page kind 76 is cast to the theme editor, which receives the entry's selector id.
            blob.themeeditor.CssThemePage editor = (blob.themeeditor.CssThemePage) context.create(76);
            editor.cssText = extra.cssSel;
            context.show(editor);
        } else if (n == 1) {
            UiStyleEntry m;
            if ((m = getSelectedPreset()) == null) { return; }

            blob.themeeditor.CssThemePage editor = (blob.themeeditor.CssThemePage) context.create(76);
            editor.cssText = m.cssSel;
            context.show(editor);
        }
    }

    private void updateEditEnabled() {
        UiStyleEntry m;
        if ((m = getSelectedPreset()) != null) {
            editButton.setActive(!excluded.contains(m));
            // The selection is written back only once bind has set the target property.
            if (nameSource != null) {
                nameSource.set(m.cssSel, this);
            }
        }
    }
    @Override
    public final void dataChanged(Object o, Object o1) {
        updateEditEnabled();
    }
    private void refreshList() {
        // Options are the entry names in list order with no leading entry, so the knob index
        // equals the list index.
        blob.options.Option[] options = new blob.options.Option[presets.size()];
        for (int i = 0; i < presets.size(); i ++) {
            options[i] = blob.options.Option.of(presets.get(i).name);
        }
        header.clear();
        header.setOptionItems(selectedIndex, options);
    }
    private blob.editor.UiStyleEntry getSelectedPreset() {
        int n;
        // An out-of-range index gives null; for example, index 0 on an empty list.
        if ((n = selectedIndex.get()) < 0 || n >= presets.size()) { return null; }
        return presets.get(n);
    }
}
