package blob.device;

import blob.param.ParamKey;
import blob.property.Property;

import java.util.HashMap;
import java.util.Map;

/** A console's I/O channel: its gain and phantom power, and further values and parts by key. */
public class Channel {
    private final Map<ParamKey<?>, Property<?>> values = new HashMap<>();
    private final Map<ParamKey<?>, Object> children = new HashMap<>();
    private Property<Float> gain;
    private Property<Boolean> phantom;

    /** No channel: a route that leads to no input, without gain or phantom power. */
    public static final Channel NONE = new Channel();

    public Channel() {
    }

    /** A channel worked through the given gain and phantom power values. */
    public Channel(Property<Float> gain, Property<Boolean> phantom) {
        this.gain = gain;
        this.phantom = phantom;
    }

    public Property<Float> getGain() {
        return gain;
    }

    public void setGain(Property<Float> gain) {
        this.gain = gain;
    }

    public Property<Boolean> getPhantom() {
        return phantom;
    }

    public void setPhantom(Property<Boolean> phantom) {
        this.phantom = phantom;
    }

    /** Keeps a value under the key. */
    public <T> void set(ParamKey<T> key, Property<T> value) {
        values.put(key, value);
    }

    /** The value under the key, or null. */
    @SuppressWarnings("unchecked")
    public <T> Property<T> getValue(ParamKey<T> key) {
        return (Property<T>) values.get(key);
    }

    /** Keeps a part of the channel under the key. */
    public <T> void setChild(T child, ParamKey<T> key) {
        children.put(key, child);
    }

    /** The part under the key, or null. */
    public <T> T get(ParamKey<T> key) {
        return key.type.cast(children.get(key));
    }
}
