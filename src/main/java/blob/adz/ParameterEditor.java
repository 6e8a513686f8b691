/*
 * Edits the parameters of one style rule in a CSS document and previews the result. load looks up
 * the rule, fills the states list with "default" plus each section name and builds a preview.
 * Choosing a state fills the properties list with that section's parameters, and choosing a
 * property either opens an editor at once or lists the parameter's pairs to choose from. On
 * confirm, an editor callback writes the value back, refresh reapplies and resolves the document,
 * and the preview and lists are rebuilt. The fields rule, selectedSection and dataSource are
 * shared by these steps, so load must run before any edit.
 */
package blob.adz;

import blob.metrics.Dimens;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.layout.StackLayout;
import blob.label.Label;
import blob.adi.ItemList;
import blob.adi.NamedList;
import blob.scale.ScaleControl;
import blob.util.Callbacks.Callback;
import blob.util.Pair;
import blob.dialog.Dialog;
import blob.dialogs.ChoiceDialog;
import blob.dialogs.MessageDialog;
import blob.dialog.SliderDialog;
import blob.container.Container;
import blob.context.Context;
import blob.skin.SkinEntry;
import blob.css.CssDocument;
import blob.cssvalue.ColorValue;
import blob.aqx.FloatParameter;
import blob.aqx.GlobalParameter;
import blob.aqx.Parameter;
import blob.aqx.ReferenceParameter;
import blob.ui.Widget;
import blob.buttons.Button;
import blob.buttons.ListItem;
import blob.geom.PointF;
import blob.task.Task;
import blob.color.Color;
import blob.color.ColorUtil;
import blob.data.FormatException;
import blob.property.Property;
import blob.property.ValueListener;
import blob.factory.PropertyFactory;
import blob.param.Param;
import blob.range.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ParameterEditor
        extends Container implements ValueHolder, ValueListener {

    private final Label title = new Label(context, ""),
            previewTitle = new Label(context, "Preview");
    /**
     * Replaced by the skin entry's preview on every rebuild; it becomes null when createPreview
     * returns null, which is why rebuild and layout both check it.
     */
    private Widget content = new ScaleControl(context);
    private final NamedList<String, Button>
            states = new NamedList<>(context,
            new ItemList<>(context), "States");
    private final NamedList<String, ListItem>
            properties = new NamedList<>(context,
            new ItemList<>(context), "Properties"),
            parameters = new NamedList<>(context,
            new ItemList<>(context), "Parameters");
    private CssDocument.StyleRule rule;
    private CssDocument.Section selectedSection;
    private CssDocument dataSource;
    private SkinEntry skinEntry;
    private Color[] values = null;
    /**
     * State row index: 0 stands for the rule's default section and n > 0 for rule.sections.get(n -
     * 1), matching the "default" row that load puts first.
     */
    private final Property<Integer>
            stateIndex = PropertyFactory.of(0);
    /**
     * Index into entries, which is also the row index in the properties list; -1 clears the
     * selection.
     */
    private final Property<Integer> selectedIndex =
            PropertyFactory.of(0);
    /**
     * Sorted copy of the selected section's parameters, rebuilt by populateList so that its
     * positions line up with the properties rows.
     */
    private final List<Map.Entry<String,
            Parameter>> entries = new ArrayList<>();

    public ParameterEditor(Context context) {
        super(context);
        addChild(states);
        addChild(properties);
        addChild(parameters);
        addChild(title);
        addChild(previewTitle);
        parameters.items.init();
        states.items.bind(stateIndex);
        properties.items.bind(selectedIndex);
        // State changes reach dataChanged, which repopulates the property and parameter lists.
        stateIndex.addListener(this);
        selectedIndex.addListener((index, value) -> {
            // The bounds check matters because populateList sets -1 and a new section may have
            // fewer entries than the old index.
            if(value != null
            && index >= 0 && index < entries.size()) {
                Map.Entry<String, Parameter> entry = entries.get(index);
                editParameter(entry.getKey(), entry.getValue());
            }
        });
    }

    public final void load(SkinEntry entry, CssDocument source) {
        this.dataSource = source;
        skinEntry = entry;
        // The rule is found by the entry's name, while the title shows its style.
        rule = source.getData(entry.name);
        title.setText(entry.style);
        // The list rebuild, state reset and preview are posted as a task and do not run inside
        // load itself.
        new Task(() -> {
            parameters.items.clear();
            states.items.clear();
            states.items.add("default");
            if(rule.sections != null)
                for(CssDocument.Section section : rule.sections)
                    states.items.add(section.name);
            // Setting state 0 notifies the listener registered in the constructor, so the default
            // section's properties are listed.
            stateIndex.set(0, null);
            rebuild();
        }).post();
    }

    private void rebuild() {
        if(content != null)
            removeChild(content);
        content = skinEntry.createPreview(context, rule);
        if(content != null)
            addChild(content);
        // Layout is skipped until the editor has been given a width.
        if(width > 0f) layout();
    }

    @Override
    public final void layout() {
        StackLayout stack = new StackLayout(
                Dimens.unitWidth);
        stack.weight = 1;
        LayoutBuilder row = new RowLayout(
                0, Dimens.unitWidth);
        row.add(states);
        // Both lists get a minimum height of 1.7 unit widths.
        properties.setMinHeight(Dimens.unitWidth * 1.7f);
        row.add(properties);
        parameters.setMinHeight(Dimens.unitWidth * 1.7f);
        row.add(parameters);
        stack.addLeft(row.build());
        title.setBoundsY(Dimens.unitHeight);
        stack.addTop(title);
        LayoutBuilder preview = new ColumnLayout(
                0, Dimens.unitWidth);
        preview.add(previewTitle);
        if(content != null) {
            PointF size = content.getPosition();
            // A zero point from getPosition is set to 2 unit widths by 2 unit heights before the
            // preview is added.
            if(size.x == 0f && size.y == 0f) {
                size.x = Dimens.unitWidth * 2f;
                size.y = Dimens.unitHeight * 2f;
            }
            preview.add(content);
        }
        stack.content = preview.build();
        stack.build().setBounds(posX, posY, width, height);
    }

    @Override
    public final void setValues(Color[] values) {
        this.values = values;
    }

    @Override
    public final Color[] getValues() {
        return values;
    }

    private void editParameter(String title, Parameter parameter) {
        // The parameter list is cleared first, so a parameter without pairs leaves it empty.
        parameters.items.clear();
        Pair[] pairs = parameter.getPairs();
        if(pairs.length == 0) {
            // The callback reads selectedSection when it runs, not when it is created, and stores
            // the new value under the property name.
            Callback<Parameter> callback = value -> {
                selectedSection.put(title, value);
                refresh();
            };
            chooseEditMode(title, wrapCallback(callback,
                    parameter), callback, parameter);
        } else {
            for(Pair pair : pairs) {
                parameters.items.add((String) pair.first + "\n"
                        + ((Parameter) pair.second).describe());
            }
            // Each call replaces onSelect, so the list only ever edits the pairs of the most
            // recently chosen parameter.
            parameters.items.onSelect = index -> {
                Pair pair = pairs[index];
                Callback<Parameter> callback = value -> {
                    // The pair is updated by its position inside the parent parameter.
                    parameter.apply(index, value);
                    // A linked reference parameter also writes its resolved colour back into the
                    // section under the property name.
                    if(parameter instanceof ReferenceParameter) {
                        ReferenceParameter ref = (ReferenceParameter) parameter;
                        if(ref.isLinked()) {
                            ColorValue color = ref.getColor();
                            selectedSection.put(title, color);
                        }
                    }
                    refresh();
                };
                chooseEditMode(title, wrapCallback(callback,
                        (Parameter) pair.second), callback,
                        (Parameter) pair.second);
            };
        }
    }

    private Callback<Parameter> wrapCallback(
            Callback<Parameter> callback, Parameter parameter) {
        // A global parameter's callback applies the value to the whole document; any other
        // parameter keeps the given callback.
        if(parameter instanceof GlobalParameter) {
            GlobalParameter global = (GlobalParameter) parameter;
            return value -> {
                global.applyTo(dataSource, value);
                refresh();
            };
        } else return callback;
    }

    private void chooseEditMode(String title, Callback<Parameter> callback,
                                Callback<Parameter> local, Parameter parameter) {
        // For a global parameter, choice 0 edits the shared value with the global callback, and
        // choice 1 edits a copy with the local callback so that only this section or pair changes.
        // Any other parameter goes straight to openEditor.
        if(parameter instanceof GlobalParameter) {
            GlobalParameter global = (GlobalParameter) parameter;
            new ChoiceDialog(context, title, new String[] {
                    "Edit parameter " + global.name + " globally",
                    "Edit only for this instance"
            }, choice -> {
                if(choice == 0) {
                    openEditor(global.name, callback, global.value);
                } else openEditor(title, local, global.value.copy());
            }).show();
        } else openEditor(title, callback, parameter);
    }

    private void openEditor(String title, Callback<Parameter> callback,
                            Parameter parameter) {
        // Only ColorValue and FloatParameter have editors; any other parameter type opens nothing.
        if(parameter instanceof ColorValue) {
            PropertyFactory<Color[]> colors = new PropertyFactory<>(
                    (Color[]) ((ColorValue) parameter).getValue());
            Dialog colorEditor = new ColorEditor(context, this, colors);
            colorEditor.setTitle(title);
            colorEditor.onConfirm(v -> {
                callback.exec(new ColorValue(colors.get()));
                rebuild();
                PointF scroll = properties.items.getScroll();
                // Setting stateIndex to its own value with this as owner repopulates the lists
                // after the edit. The scroll offset is saved before and restored after, so the
                // list keeps its position.
                stateIndex.set(stateIndex.get(), this);
                properties.items.setScroll(scroll);
            });
            colorEditor.show();
        } else if(parameter instanceof FloatParameter) {
            float[] values = ((FloatParameter) parameter).getValue();
            // The slider runs from 0 to 20 in steps of 0.01, shown to 2 decimals, and starts at
            // the first float of the parameter; only that one value is written back.
            Range range = new Range(0f, 20f, 0.01f,
                    "", 2, title, 0f);
            Param<Float> rv = PropertyFactory
                    .ranged(values[0], range);
            SliderDialog dialog = new SliderDialog(context);
            dialog.setTitle(title);
            dialog.setModel(rv);
            dialog.onConfirm(v -> {
                callback.exec(new FloatParameter(rv.get()));
                rebuild();
                PointF scroll = properties.items.getScroll();
                stateIndex.set(stateIndex.get(), this);
                properties.items.setScroll(scroll);
            });
            dialog.show();
        }
    }

    private void refresh() {
        // The document is applied and then resolved, in that order. A FormatException is shown in
        // a message dialog and not thrown to the caller.
        try {
            dataSource.apply();
            dataSource.resolve();
        } catch(FormatException x) {
            MessageDialog.showMessage(context, "Error",
                    "Could not resolve: " + x.getMessage());
        }
    }

    private void populateList(Integer value) {
        // Before load there is no rule, so state events are ignored.
        if(rule == null) return;
        CssDocument.Section section;
        // Example: state 2 selects rule.sections.get(1), because row 0 is the default section.
        if(value == 0) {
            section = rule.defaultSection;
        } else {
            section = rule
                    .sections.get(value - 1);
        }
        selectedSection = section;
        entries.clear();
        entries.addAll(section.parameters.entrySet());
        // Case-insensitive order, so "Border" comes before "color".
        Collections.sort(entries, (left, right) ->
                left.getKey().compareToIgnoreCase(right.getKey()));
        properties.items.clear();
        parameters.items.clear();
        int i = 0;
        for(Map.Entry<String, Parameter> entry : entries) {
            String text = entry.getKey() + "\n";
            Parameter parameter = entry.getValue();
            // The row level is the luminance of the first colour; it stays 0 for values that are
            // not colours and for empty colour arrays.
            float level = 0f;
            Object value0 = parameter.getValue();
            text += parameter.describe();
            if(value0 instanceof Color[]) {
                Color[] list = (Color[]) value0;
                if(list.length > 0)
                    level = ColorUtil.luminance(list[0]);
            }
            ListItem item = new ListItem(context, text);
            item.index = i++;
            item.setValue(level);
            properties.items.addView(item);
        }
        // If the old selection is still in range and its parameter has pairs, it is set again so
        // the pair list cleared above is rebuilt. Otherwise the selection becomes -1, which the
        // selectedIndex listener ignores.
        if(selectedIndex.get() >= 0 && selectedIndex
                .get() < entries.size()) {
            if(entries.get(selectedIndex.get())
                    .getValue().getPairs().length > 0) {
                selectedIndex.set(selectedIndex.get(), this);
            } else selectedIndex.set(-1, null);
        }
    }

    /**
     * Called for stateIndex changes; the value is the new state row index.
     */
    @Override public final void dataChanged(Object value, Object owner) {
        populateList((Integer) value);
    }
}
