package blob.recall;

import blob.app.AppContext;
import blob.channel.Channel;
import blob.flags.FlagItem;
import blob.mixer.ChannelContext;
import blob.params.ParamRow;
import blob.presets.Recall;
import blob.presets.RecallException;
import blob.property.Property;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A mix as a mix preset keeps it: the inputs' send levels to it (flag 0; the model's "SEND/C/M", M the mix's number, the main
 * mix's the number of mixes) as "send/C", and its own fader and mute (flag 1). Mix -1 is the main mix.
 */
public final class MixPresetStore extends Recall {
    private static final List<FlagItem> FLAGS = List.of(new FlagItem("Send levels", 0), new FlagItem("Master", 1));

    public MixPresetStore(AppContext<?> app) {
        super(app);
    }

    public static List<FlagItem> getFlagItems() {
        return FLAGS;
    }

    /** Keeps the mix's values of the parts whose flags are set. */
    public void capture(int mix, int scope) {
        flags = Math.max(0, scope);
        for (Map.Entry<String, Property<?>> value : values(mix, flags).entrySet())
            put(data, value.getKey(), value.getValue());
    }

    /** Sets the kept values of the parts whose flags are set onto the mix. */
    public void apply(int mix, int scope) throws RecallException {
        if (app.getChannel(mix) == null)
            throw new RecallException("The target mix is not there");
        for (Map.Entry<String, Property<?>> value : values(mix, scope).entrySet())
            take(data, value.getKey(), value.getValue());
    }

    /** The mix's values of the parts in scope, by the keys the preset keeps them under. */
    private Map<String, Property<?>> values(int mix, int scope) {
        Map<String, Property<?>> values = new LinkedHashMap<>();
        String number = String.valueOf(mix < 0 ? app.mixes.size() : mix);
        if ((scope & 1) != 0)
            for (Property<?> p : app.getControls().getControls()) {
                String[] key = p.name == null ? new String[0] : p.name.split("/");
                if (key.length == 3 && key[0].equals(String.valueOf(ChannelContext.SEND)) && key[2].equals(number))
                    values.put("send/" + key[1], p);
            }
        Channel channel = app.getChannel(mix);
        if ((scope & 2) != 0 && channel != null)
            for (String key : new String[] {"fader", "mute"}) {
                ParamRow row = channel.params.findParam(key);
                if (row != null)
                    values.put(key, row.property());
            }
        return values;
    }
}
