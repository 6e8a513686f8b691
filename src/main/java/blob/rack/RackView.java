package blob.rack;

import blob.app.AppContext;
import blob.container.Container;
import blob.context.Context;
import blob.editors.PitchPanel;
import blob.editors.ReverbEditor;
import blob.effects.EffectView;
import blob.effects.FxPanel;
import blob.equalizer2.Effect;
import blob.equalizer2.EffectRack;
import blob.equalizer2.PlaceholderSlot;
import blob.equalizer2.ProcessorParam;
import blob.equalizer2.Slot;
import blob.equalizer2.SlotNode;
import blob.factory.PropertyFactory;
import blob.fxclipboard.FxParams;
import blob.form.ChoiceButton;
import blob.knob.ArcKnob;
import blob.metrics.Dimens;
import blob.param.Param;
import blob.property.Property;
import blob.property.ValueListener;
import blob.tree.ParamRow;
import blob.ui.Widget;
import blob.wingeffects.PitchCorrection;
import blob.wingeffects.Vss3Reverb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A slot of the effects rack: its effect's type to choose, and the editor made for the type: the
 * reverb editor for the Wing's VSS3, the pitch panel for its pitch correction, else the plain panel
 * (the effect's button and levels) with a knob for each value of the page shown (of all the slot's
 * values when it has no pages). While active the plain panel shows the slot's main values only. It
 * follows the effect's type and the page value.
 */
public final class RackView extends Container {
    /** Whether the user picks the pages that copy and paste act on. */
    public final Property<Boolean> multiSelect = PropertyFactory.create(false);
    private final ChoiceButton type;
    private static final Map<Class<?>, ProcessorParam[]> PROBED = new HashMap<>();
    private final List<Widget> knobs = new ArrayList<>();
    private final AppContext<?> model;
    /** The editor of the slot shown; null before one is shown. */
    private Container editor;
    private final ValueListener<Object> changed = (value, source) -> dirty = true;
    private EffectRack<?> rack;
    private int slotIndex;
    private Property<Integer> page;
    private Effect effect;
    private boolean active;
    private volatile boolean dirty;

    public RackView(Context context, AppContext<?> model) {
        super(context);
        this.model = model;
        type = new ChoiceButton(context);
        type.setTitle("Type");
        addChild(type);
    }

    public void setActive(boolean active) {
        this.active = active;
        dirty = true;
    }

    /** Shows the rack's slot at slotIndex, at the page the value holds. */
    public void bind(EffectRack<?> rack, int slotIndex, Property<Integer> page) {
        unbind();
        this.rack = rack;
        this.slotIndex = slotIndex;
        this.page = page;
        Slot<?> slot = rack.slots.get(slotIndex);
        effect = slot.effect;
        Property<Integer> kind = FxParams.typeOf(effect);
        if (kind != null) {
            List<String> names = new ArrayList<>();
            List<Object> values = new ArrayList<>();
            for (ProcessorParam t : typesOf(effect)) {
                names.add(t.name);
                values.add(t.getTypeId());
            }
            type.setChoices(names.toArray(new String[0]), values.toArray());
            type.select(kind);
            kind.addListener(changed);
        }
        page.addListener(changed);
        rebuild();
    }

    private void unbind() {
        if (FxParams.typeOf(effect) != null)
            FxParams.typeOf(effect).removeListener(changed);
        if (page != null)
            page.removeListener(changed);
        effect = null;
        page = null;
    }

    /** The types the effect runs: those it lists, else those its kinds 0 to 63 make a slot for (found once per effect class). */
    private static ProcessorParam[] typesOf(Effect effect) {
        ProcessorParam[] listed = effect.getModels();
        if (listed.length > 0)
            return listed;
        return PROBED.computeIfAbsent(effect.getClass(), c -> {
            List<ProcessorParam> found = new ArrayList<>();
            for (int kind = 0; kind < 64; kind++) {
                Slot<?> slot = effect.getSlot(kind);
                if (slot != null && !(slot instanceof PlaceholderSlot))
                    found.add(new ProcessorParam(slot, kind));
            }
            return found.toArray(new ProcessorParam[0]);
        });
    }

    private void rebuild() {
        dirty = false;
        for (Widget knob : knobs) {
            children.remove(knob);
            knob.dispose();
        }
        knobs.clear();
        if (editor != null) {
            children.remove(editor);
            editor.dispose();
            editor = null;
        }
        if (rack == null || slotIndex >= rack.slots.size())
            return;
        Slot<?> slot = rack.slots.get(slotIndex);
        EffectView view = slot instanceof Vss3Reverb ? new ReverbEditor(context)
                : slot instanceof PitchCorrection ? new PitchPanel(context) : null;
        if (view != null) {
            view.applyEffect(slot, rack.buildState(slotIndex, 0), slotIndex, model);
            editor = view;
            addChild(editor);
            layout();
            return;
        }
        FxPanel.SimpleFxPanel plain = new FxPanel.SimpleFxPanel(context);
        // its effect's button offers the types, as the type button does
        plain.apply(rack.buildState(slotIndex, 0), id -> type.onClick(id));
        editor = plain;
        addChild(editor);
        List<Param<Float>> values = new ArrayList<>();
        if (active) {
            values.addAll(slot.getActiveParams());
        } else {
            List<SlotNode> pages = slot.getChildren();
            int shown = page == null ? 0 : page.get();
            collect(pages.isEmpty() ? slot : pages.get(Math.min(shown, pages.size() - 1)), values);
        }
        for (Param<Float> value : values) {
            ArcKnob knob = new ArcKnob(context);
            String label = value.getFormat() == null ? null : value.getFormat().getName();
            knob.bindValueWithLabel(value, label != null ? label : value.getName());
            knobs.add(knob);
            addChild(knob);
        }
        layout();
    }

    @SuppressWarnings("unchecked")
    private static void collect(ParamRow row, List<Param<Float>> values) {
        for (ParamRow child : row.getRows()) {
            Param<Object> value = child.getValueParam();
            if (value == null)
                collect(child, values);
            else if (value.get() instanceof Float)
                values.add((Param<Float>) (Param<?>) value);
        }
    }

    @Override
    public void update() {
        if (dirty)
            rebuild();
        super.update();
    }

    /** The editor shown now: the reverb editor, the pitch panel or the plain panel; null before a slot is shown. */
    public Container getEditor() {
        return editor;
    }

    @Override
    protected void layout() {
        type.setBounds(posX, posY, Math.min(width, Dimens.buttonWidth * 3), Dimens.rowHeight);
        float top = posY + Dimens.rowHeight + Dimens.spacing;
        if (editor instanceof EffectView) {
            editor.setBounds(posX, top, width, Math.max(0, posY + height - top));
            return;
        }
        if (editor != null) {
            float panel = editor.getPreferredSize().y;
            editor.setBounds(posX, top, width, panel);
            top += panel + Dimens.spacing;
        }
        int columns = Math.max(1, (int) ((width + Dimens.spacing) / (Dimens.knobWidth + Dimens.spacing)));
        for (int i = 0; i < knobs.size(); i++) {
            float x = posX + (i % columns) * (Dimens.knobWidth + Dimens.spacing);
            float y = top + (i / columns) * (Dimens.knobHeight + Dimens.spacing);
            knobs.get(i).setBounds(x, y, Dimens.knobWidth, Dimens.knobHeight);
        }
    }

    @Override
    public void dispose() {
        unbind();
        super.dispose();
    }
}
