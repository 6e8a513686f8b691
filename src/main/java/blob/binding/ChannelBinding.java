package blob.binding;

import blob.dsp.Sample;
import blob.dw.Strip;
import blob.model.Track;
import blob.property.ValueListener;
import blob.values.Descriptor;

/** One strip of a console as a page binds it: its track (name, label, colour), its index and its meter in dB. */
public final class ChannelBinding {
    public final Track track;
    public final Origin origin;
    private final Strip strip;
    private Sample meter;

    public ChannelBinding(Strip strip, int index) {
        this.strip = strip;
        this.track = new Track(new Descriptor(strip.channel.label.name), strip.channel.label.name, strip.channel.label.colour);
        this.origin = new Origin(index);
    }

    /** The strip's level in dB, as its meter shows it; it follows the strip's level from the first call on. */
    public Sample getMeter() {
        if (meter == null) {
            Sample level = meter = new Sample();
            ValueListener<Float> listener = (value, source) ->
                    level.set(blob.di.Signal.toDb(value));
            listener.dataChanged(strip.level.get(), null);
            strip.level.addListener(listener);
        }
        return meter;
    }

    @Override
    public String toString() {
        String name = strip.channel.label.name.get();
        return name == null || name.isEmpty() ? "Channel " + (origin.info + 1) : name;
    }

    /** Where the binding's strip stands: its index among the console's strips. */
    public static final class Origin {
        public final int info;

        public Origin(int info) {
            this.info = info;
        }
    }
}
