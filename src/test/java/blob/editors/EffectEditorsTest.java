package blob.editors;

import blob.app.AppContext;
import blob.app.Application;
import blob.app.RunningApp;
import blob.container.Container;
import blob.data.DataContainer;
import blob.equalizer2.Slot;
import blob.property.Property;
import blob.registry.Registry;
import blob.ui.Widget;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

/** The Wing's effect editors, moved from one unit's effect onto another's, work the new one. */
class EffectEditorsTest {
    private static final Application app = RunningApp.start();

    /** An offline Wing whose first two units hold the effect type. */
    @SuppressWarnings("unchecked")
    private static AppContext<?> wing(String type) {
        AppContext<?> model = Registry.instance().find("Wing").createHandler(new DataContainer()).createModel(null);
        for (Property<?> value : model.getControls().getControls())
            if ("fx.1.mdl".equals(value.getName()) || "fx.2.mdl".equals(value.getName()))
                ((Property<String>) value).set(type, null);
        return model;
    }

    private static Slot<?> unit(AppContext<?> model, int index) {
        return (Slot<?>) model.effectRack.slots.get(index);
    }

    /** The first widget of that type in the tree under the widget, depth first. */
    private static <T> T first(Widget widget, Class<T> type) {
        if (type.isInstance(widget))
            return type.cast(widget);
        if (widget instanceof Container)
            for (Widget child : ((Container) widget).children) {
                T found = first(child, type);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static Object note(Slot<?> unit) {
        return unit.getList("notes").getRows().get(0).getValueParam().get();
    }

    @Test
    void aNoteClickedAfterAnotherUnitWasAppliedChangesThatUnit() throws Exception {
        AppContext<?> model = wing("PCORR");
        Object before = note(unit(model, 0));
        RunningApp.onGlThread(() -> {
            PitchPanel panel = new PitchPanel(app.context);
            panel.applyEffect(unit(model, 0), null, 0, model);
            panel.applyEffect(unit(model, 1), null, 1, model);
            first(panel, PitchPanel.ScalePanel.class).onClick(0);
            return null;
        });
        assertEquals(before, note(unit(model, 0)));
        assertNotEquals(before, note(unit(model, 1)));
    }

    @Test
    void theEchoesTapShownSelectedIsTheFirstOnceAnotherUnitIsApplied() throws Exception {
        AppContext<?> model = wing("VSS3");
        int selected = RunningApp.onGlThread(() -> {
            ReverbEditor editor = new ReverbEditor(app.context);
            editor.applyEffect(unit(model, 0), null, 0, model);
            ReverbEditor.TapDiagram taps = first(editor, ReverbEditor.TapDiagram.class);
            taps.selectedTap.set(2, taps);
            editor.applyEffect(unit(model, 1), null, 1, model);
            return taps.selectedTap.get();
        });
        assertEquals(0, selected);
    }
}
