package blob.fader;

import blob.app.Application;
import blob.app.RunningApp;
import blob.property.Property;
import blob.range.ValueRange;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A fader shows its value's changes formatted, but not those it made itself, nor a value it was bound to before; the wheel sets the value. */
class FaderWidgetTest {
    @Test
    void aFaderFollowsOthersChangesAndNotItsOwn() throws Exception {
        Application app = RunningApp.start();
        String[] shown = RunningApp.onGlThread(() -> {
            FaderWidget fader = new FaderWidget(app.context);
            Property<Float> level = new Property<>(0f);
            fader.bindValue(level, new ValueRange(0f, 1f, 0.01f, "Fader"));
            fader.setBounds(0, 0, 40, 300);
            level.set(0.5f, null);
            String other = fader.valueLabel.getText();
            level.set(0.8f, fader);
            String own = fader.valueLabel.getText();
            fader.onFocusChanged(true);
            fader.onScroll(0, -5);
            return new String[] {other, own, String.valueOf(level.get())};
        });
        assertEquals("0.50", shown[0]);
        assertEquals("0.50", shown[1]);
        assertEquals("0.9", shown[2]);
    }

    @Test
    void aFaderBoundToAnotherValueNoLongerFollowsTheFirst() throws Exception {
        Application app = RunningApp.start();
        String shown = RunningApp.onGlThread(() -> {
            FaderWidget fader = new FaderWidget(app.context);
            Property<Float> first = new Property<>(0f);
            Property<Float> second = new Property<>(0.2f);
            ValueRange range = new ValueRange(0f, 1f, 0.01f, "Fader");
            fader.bindValue(first, range);
            fader.bindValue(second, range);
            first.set(0.7f, null);
            return fader.valueLabel.getText();
        });
        assertEquals("0.20", shown);
    }
}
