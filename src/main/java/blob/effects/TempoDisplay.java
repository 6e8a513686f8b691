/*
 * Turns a button into a display for a float property, showing the raw formatted value on one line
 * and the tempo in bpm on the next. setValueSource binds the property to the fader logic and the
 * float source, registers this view as a listener and shows the current value at once. dataChanged
 * redraws the text for each new value, and detach unbinds and stops listening. A touch-down resets
 * the tracker's relay and consumes the event.
 */
package blob.effects;

import blob.context.Context;
import blob.buttons.NoteButton;
import blob.fader2.FaderLogic;
import blob.fader2.FloatSource;
import blob.fader2.MuteAware;
import blob.format.Format;
import blob.math.Geometry;
import blob.param.OptionParam;
import blob.property.Property;
import blob.property.ValueListener;

public class TempoDisplay extends NoteButton implements ValueListener, MuteAware {

    private final FaderLogic updater = new FaderLogic();

    final FloatSource tempoTracker = new FloatSource();

    public TempoDisplay(Context context) {
        super(context, "", 0);

        // The fader logic gets its owner here, before any property is bound.
        updater.owner = this;
    }

    private Property<Float> valueSource;

    public final void setValueSource(Property<Float> property) {
        valueSource = property;

        updater.bind(property);
        tempoTracker.bind(property);

        property.addListener(this);

        onValueChanged(valueSource.get());
    }

    @Override
    public void detach() {
        updater.detach();

        if (valueSource != null) {
            valueSource.removeListener(this);
            // Clearing the field lets detach run again without removing the listener a second
            // time.
            valueSource = null;
        }
    }

    @Override
    public final void setLit(boolean lit) {
        setState(lit);
    }

    private void onValueChanged(Float value) {
        setText(formatValue(value));
    }

    protected String formatValue(float value) {
        // This reads the parameter through the tracker, so setValueSource must have run first.
        OptionParam param = tempoTracker.valueSource;

        float unit = param.toRaw(value);

        String strRaw = param.format(unit);

        float bpm = param.toBpm(value);

        // The tempo is rounded with Geometry.round at 4 and formatted with no decimals, giving for
        // example a second line of "120 bpm".
        String strTempo = Format.format(Geometry.round(bpm, 4), 0, false) + " bpm";

        return strRaw + "\n" + strTempo;
    }

    @Override
    public final boolean onTouchDown(float x, float y, int ptr) {
        tempoTracker.relay.reset();

        // Returning true consumes the touch-down.
        return true;
    }

    @Override
    public void dataChanged(Object value, Object source) {
        onValueChanged((Float) value);
    }
}
