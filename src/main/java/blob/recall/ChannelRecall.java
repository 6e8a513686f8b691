package blob.recall;

import blob.app.AppContext;
import blob.channel.Channel;
import blob.params.ParamRow;
import blob.presets.Recall;

import java.util.List;

/** A channel's values as a channel preset keeps them: its gain, fader and mute, each by its scope flag. */
public final class ChannelRecall extends Recall {
    private static final List<ScopeFlag> FLAGS = List.of(
            new ScopeFlag("Gain", 0, "gain", false),
            new ScopeFlag("Fader", 1, "fader", false),
            new ScopeFlag("Mute", 2, "mute", false));

    public ChannelRecall(AppContext<?> app) {
        super(app);
    }

    public static List<ScopeFlag> getScopeFlags() {
        return FLAGS;
    }

    /** Keeps the channel's values of the parts whose flags are set. */
    public void capture(Channel channel, int scope) {
        flags = Math.max(0, scope);
        for (ScopeFlag flag : FLAGS) {
            ParamRow row = channel.params.findParam(flag.key);
            if ((flags & 1 << flag.bit()) != 0 && row != null)
                put(data, flag.key, row.property());
        }
    }

    /** Sets the kept values of the parts whose flags are set onto the channel. */
    public void apply(Channel channel, int scope) {
        for (ScopeFlag flag : FLAGS) {
            ParamRow row = channel.params.findParam(flag.key);
            if ((scope & 1 << flag.bit()) != 0 && row != null)
                take(data, flag.key, row.property());
        }
    }

    /** Takes a saved preset to recall it; no data is refused. */
    public void load(blob.data.DataContainer saved) throws blob.loading.LoadException {
        if (saved == null)
            throw new blob.loading.LoadException();
        read(saved);
    }
}
