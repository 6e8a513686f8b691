/*
 * Holds widgets, each paired with a float threshold, and on every draw activates only those whose
 * threshold passes against the current value of a Signal. addEntry appends entries in order and
 * setEntryValues assigns thresholds by position. The use methods swap the comparison, which is
 * greater-or-equal by default. draw runs applyThreshold and then draws each entry's widget.
 * onDetach drops the source, so active flags stop changing.
 */
package blob.meter;

import blob.annotation.Bindable;
import blob.annotation.Listened;
import blob.context.Context;
import blob.input.InputHandler;
import blob.levels.Unit;
import blob.render.Renderer;
import blob.di.Signal;
import blob.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class MeterGroup extends Widget {
    private final List<MeterEntry> entries = new ArrayList<>(0);
    private ThresholdTest thresholdTest = new GreaterEqualTest();
    /**
     * Must be assigned before layout() runs, since layout() calls it directly.
     */
    public InputHandler layout;
    public Signal meterSource;

    public MeterGroup(Context context) {
        super(context);
    }

    @Listened
    public final void addEntry(Widget meterWidget) {
        entries.add(new MeterEntry(meterWidget));
    }

    @Bindable
    public final void useLessEqual() {
        thresholdTest = new LessEqualTest();
    }

    public final void useEqual() {
        thresholdTest = new EqualTest();
    }

    public final void setEntryValues(float[] values) {
        // The array must match the entry count exactly; with 3 entries and 2 values the call
        // returns and every threshold keeps its old value.
        if (values.length != entries.size()) return;
        for (int i = 0; i < values.length; i++) {
            MeterEntry entry = entries.get(i);
            entry.value = values[i];
        }
    }

    @Override
    public final void onDetach() {
        meterSource = null;
    }

    @Override
    public void layout() {
        layout.setBounds(posX, posY, width, height);
    }

    @Override
    public final void draw(Renderer renderer, float deltaTime) {
        // Thresholds are applied first, so each widget's active state reflects this frame's source
        // value before it draws.
        applyThreshold();
        int count = entries.size();
        for (int i = 0; i < count; i++) {
            entries.get(i).meter.draw(renderer, deltaTime);
        }
    }

    @Override
    public final boolean onTouchDown(float x, float y, int button) {
        return false;
    }

    @Override
    public final void onTouchDragged(float x, float y) {
    }

    @Override
    public final void onTouchUp(float x, float y, int button) {
    }

    // shows each entry whose threshold passes against the current source value
    private void applyThreshold() {
        // Without a source, each widget keeps whatever active state it last had.
        if (meterSource == null) return;
        float sourceValue = meterSource.value();
        Unit unit = meterSource.unit;
        // When the signal carries a unit, the value is converted to dB, so thresholds are compared
        // in dB; with no unit the raw value is compared.
        if (unit != null) sourceValue = unit.toDb(sourceValue);
        int count = entries.size();
        for (int i = 0; i < count; i++) {
            MeterEntry entry = entries.get(i);
            // The source value is a and the threshold is b; with the default test, a source of -6
            // and thresholds of -12, -6 and 0 activate the first two.
            boolean shouldShow = thresholdTest.test(sourceValue, entry.value);
            entry.meter.setActive(shouldShow);
        }
    }

    interface ThresholdTest {
        boolean test(float a, float b);
    }

    static final class MeterEntry {
        public final Widget meter;
        /**
         * Stays 0 until setEntryValues supplies a threshold.
         */
        public float value;

        private MeterEntry(Widget meter) {
            this.meter = meter;
        }
    }

    static final class LessEqualTest implements ThresholdTest {
        private LessEqualTest() {
        }

        @Override
        public final boolean test(float a, float b) {
            return a <= b;
        }
    }

    static final class EqualTest implements ThresholdTest {
        private EqualTest() {
        }

        @Override
        public final boolean test(float a, float b) {
            return a == b;
        }
    }

    static final class GreaterEqualTest implements ThresholdTest {
        private GreaterEqualTest() {
        }

        @Override
        public final boolean test(float a, float b) {
            return a >= b;
        }
    }
}
