package blob.recall;

import blob.app.AppContext;
import blob.channel.Channel;
import blob.fxparams.FxParams;
import blob.mixer.ChannelContext;
import blob.property.Property;
import blob.serial.Node;

/**
 * A channel's values in a scene: its strip's registered console values "V/S/B" (S the strip) held as "V/B" - gain, fader
 * and mute (flag 1), PEQ gain, frequency and Q (flag 64) - and its name "#chName/2/S" (flag 2048).
 */
public final class ChannelSettings {
    public static final int LEVELS = 1, EQ = 64, NAME = 2048;
    private final AppContext<?> context;
    private Node data = new Node();

    public ChannelSettings(AppContext<?> context) {
        this.context = context;
    }

    public void load(Node node) {
        data = node == null ? new Node() : node;
    }

    public Node toNode() {
        return data;
    }

    /** Takes the channel's current values of the kinds in flags (-1: all). */
    public void read(Channel channel, int flags) {
        data = new Node();
        Node values = new Node();
        int strip = stripOf(channel);
        for (Property<?> p : context.getControls().getControls()) {
            String field = field(p.name, strip);
            if (field == null || (flags & flagOf(field)) == 0) continue;
            if (field.equals("name")) data.put("name", new Node().put("generic", new Node().put(FxParams.Generic.name.key, p.get())));
            else values.put(field, p.get());
        }
        data.put("values", values);
    }

    /** Sets the channel's values of the kinds in flags to the held ones. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void apply(Channel channel, int flags) {
        int strip = stripOf(channel);
        Node values = data.child("values");
        Node name = data.child("name") == null ? null : data.child("name").child("generic");
        for (Property p : context.getControls().getControls()) {
            String field = field(p.name, strip);
            if (field == null || (flags & flagOf(field)) == 0) continue;
            Object v = field.equals("name") ? (name == null ? null : name.values.get(FxParams.Generic.name.key))
                    : values == null ? null : values.values.get(field);
            if ((v = like(p.get(), v)) != null) p.set(v, this);
        }
    }

    /** The stored value as the type of the current one (saved numbers come back as Double); null where it can't be. */
    public static Object like(Object current, Object v) {
        if (current == null || v == null) return null;
        if (current instanceof Float && v instanceof Number n) return n.floatValue();
        if (current instanceof Integer && v instanceof Number n) return n.intValue();
        return current.getClass() == v.getClass() ? v : null;
    }

    /** The strip a channel sits on: its group's first strip plus its place in the group. */
    static int stripOf(Channel channel) {
        return channel.placement.group.startIndex + channel.placement.index;
    }

    /** The field a registered key holds for the strip ("V/B" or "name"), or null if it is none of the strip's. */
    static String field(String key, int strip) {
        if (key == null) return null;
        if (key.equals("#chName/2/" + strip)) return "name";
        String[] k = key.split("/");
        if (k.length != 3 || !k[1].equals(String.valueOf(strip)) || !isChannelValue(k[0])) return null;
        return k[0] + "/" + k[2];
    }

    /** Whether a value number is one of a channel's (gain, fader, mute, PEQ). */
    public static boolean isChannelValue(String number) {
        try {
            int v = Integer.parseInt(number);
            return v == ChannelContext.GAIN || v == ChannelContext.FADER || v == ChannelContext.MUTE
                    || (v >= ChannelContext.PEQ_GAIN && v < ChannelContext.PEQ_GAIN + 3);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static int flagOf(String field) {
        if (field.equals("name")) return NAME;
        int v = Integer.parseInt(field.substring(0, field.indexOf('/')));
        return v >= ChannelContext.PEQ_GAIN ? EQ : LEVELS;
    }
}
