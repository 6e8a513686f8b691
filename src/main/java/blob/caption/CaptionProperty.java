package blob.caption;

import blob.property.Property;
import blob.property.ValueListener;

/** A recorder's caption: "Recording" while it records, its error while it has one, else empty. */
public final class CaptionProperty extends Property<String> implements ValueListener<Object> {
    private final Object owner;
    private final Property<Integer> status;
    private final Property<Boolean> recording;

    public CaptionProperty(Object owner, Property<Integer> status, Property<Boolean> recording, Object source) {
        super("");
        this.owner = owner;
        this.status = status;
        this.recording = recording;
        status.addListener(this);
        recording.addListener(this);
    }

    @Override
    public void dataChanged(Object data, Object source) {
        set(recording.get() ? "Recording" : status.get() != 0 ? "Error " + status.get() : "", owner);
    }
}
