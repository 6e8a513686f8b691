package blob.audio;

import blob.config.Config;
import blob.device.Keys;
import blob.dsp.Sample;
import blob.dw.Strip;
import blob.model.Params;
import blob.property.Property;
import blob.property.ValueListener;
import blob.routing.Destination;
import blob.theme.UiTheme;
import blob.tree.Node;
import blob.tree.ParamNode;
import blob.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The console's talkback (in AppContext.services under Keys.TalkbackKey.SERVICE): the input that
 * feeds it ({@link #getConfig}) and its sources, each with its talk level, its preamp ("preamp": level,
 * enabled), the mixes it talks to ("dest": one on/off value each) and its level meter.
 */
public final class Talkback extends Node {
    private final Config config;
    private final Source[] sources;

    public Talkback(Config config, Source... sources) {
        super("talkback", "Talkback", false);
        this.config = config;
        this.sources = sources;
    }

    public Source[] getSources() {
        return sources;
    }

    public Config getConfig() {
        return config;
    }

    /** The theme the talkback's controls are drawn in. */
    public UiTheme getSkin() {
        return Widget.palette;
    }

    /** One talkback source. */
    public static final class Source extends Node {
        private final List<Destination> destinations = new ArrayList<>();
        /** The level of the input that feeds the talkback, in dB as the meters draw it. */
        private final Sample meter = new Sample();
        private final ValueListener<Float> levelListener = (value, source) -> meter.set(blob.di.Signal.toDb(value));
        private Strip metered;

        public Source(String name, Property<Float> talk, Property<Float> preampLevel, Property<Boolean> preampOn,
                      List<Destination> destinations, List<Property<Boolean>> sends) {
            super("source", name, false);
            put(Keys.TalkbackKey.Param.TALK, talk);
            ParamNode preamp = add(new ParamNode("preamp", "Preamp", false, null));
            preamp.put(Params.LEVEL, preampLevel);
            preamp.put(Params.ENABLED, preampOn);
            ParamNode dest = add(new ParamNode("dest", "Destination", false, null));
            for (int i = 0; i < destinations.size(); i++)
                dest.add(new ParamNode(String.valueOf(i), destinations.get(i).getName(), false, sends.get(i)));
            this.destinations.addAll(destinations);
        }

        public List<Destination> getDestinations() {
            return destinations;
        }

        public Sample getMeter() {
            return meter;
        }

        /** Meters the strip of the input the config picks, following its choice. */
        public void meterInput(Property<Integer> input, Strip[] strips) {
            ValueListener<Integer> pick = (index, source) -> {
                if (metered != null)
                    metered.level.removeListener(levelListener);
                metered = index != null && index >= 0 && index < strips.length ? strips[index] : null;
                if (metered != null) {
                    metered.level.addListener(levelListener);
                    levelListener.dataChanged(metered.level.get(), null);
                }
            };
            pick.dataChanged(input.get(), null);
            input.addListener(pick);
        }
    }
}
