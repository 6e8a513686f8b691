/*
 * Analyzer panel whose source selector lists every active channel of the chosen Avantis groups as
 * a numbered option. buildSlots pairs each group with a code, and addEntries turns each channel
 * into an option whose value packs that code with the channel's position. The constructor creates
 * one property for the port's input index and a choice property over those options for its output
 * index. It then binds the two and, when connected, copies each input change into the choice.
 */
package blob.avantismeters;

import blob.analyzer.AnalyzerPanel;
import blob.avantis.AvantisConfig;
import blob.avantisport.Port;
import blob.binding.PropertyLink;
import blob.channel.Channel;
import blob.consoleapp.ConsoleApp;
import blob.groups.ChannelCollection;
import blob.groups.ChannelGroup;
import blob.options.Option;
import blob.options.OptionList;
import blob.property.Property;
import blob.property.ValueListener;
import blob.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class MeterSlotBuilder extends AnalyzerPanel {

    public MeterSlotBuilder(final ConsoleApp<?> app, final Port rp) {
        super(app, 61);

        final OptionList<Option> sl = this.buildSlots(app);
        final Property rpIn = app.properties.create(rp.parameterKey(rp.inputIndex()), 0);
        final Property E = app.properties.create(rp.parameterKey(rp.outputIndex()), 0,
                Option.choices(sl));

        app.getPropertyStore().add(E);

        this.addBinding(new PropertyLink(E, rpIn));

        if (app.isConnected()) {
            // The listener is added only when connected, so offline this listener copies no input
            // changes into the choice.
            rpIn.addListener((ValueListener<Integer>) (k1, k2) -> E.setValue(k1, null));
        }
    }

    protected OptionList<Option> buildSlots(final ConsoleApp<?> app) {
        final List<Pair<ChannelGroup, Integer>> sl = new ArrayList<>();

        sl.add(new Pair<>(((AvantisConfig) app.config).inputs, 1));
        sl.add(new Pair<>(((AvantisConfig) app.config).auxMono, 2));
        sl.add(new Pair<>(((AvantisConfig) app.config).auxStereo, 3));
        sl.add(new Pair<>(((AvantisConfig) app.config).groupsMono, 4));
        sl.add(new Pair<>(((AvantisConfig) app.config).groupsStereo, 5));

        sl.add(new Pair<>(((AvantisConfig) app.config).mainMono, 8));
        sl.add(new Pair<>(((AvantisConfig) app.config).matrixMono, 9));
        sl.add(new Pair<>(((AvantisConfig) app.config).matrixStereo, 10));

        sl.add(new Pair<>(((AvantisConfig) app.config).fxReturns, 11));

        final OptionList<Option> r = new OptionList<>("", 0);
        // Value 0 is reserved for "None", ahead of every channel option.
        r.options.add(new Option(0, "None"));

        for (final Pair<ChannelGroup, Integer> plist : sl) {
            // A group of type 6 expands into the three main groups, all under the same code, with
            // start positions 0, 2 and 3.
            if (plist.first.type == 6) {
                MeterSlotBuilder.addEntries(app.getChannels(((AvantisConfig) app.config).mainStereo), r, plist.second, 0);
                MeterSlotBuilder.addEntries(app.getChannels(((AvantisConfig) app.config).mainMono), r, plist.second, 2);
                MeterSlotBuilder.addEntries(app.getChannels(((AvantisConfig) app.config).mainExtra), r, plist.second, 3);
            } else {
                MeterSlotBuilder.addEntries(app.getChannels((ChannelCollection) plist.first), r, plist.second, 0);
            }
        }

        return r;
    }

    protected static void addEntries(final List<Channel> cl,
            final OptionList<Option> o,
            final int plist,
            int s) {
        for (final Channel ch : cl) {
            final Channel c = ch;

            // Inactive channels get no option but still use up a position, so later channels keep
            // stable values.
            if (!c.isActive()) {
                s += 1;
                continue;
            }

            // The code is shifted left by 8 bits and the position is OR-ed in, so code 2 at
            // position 3 gives 515.
            o.options.add(Option.of(plist << 8 | s, c));
            s += 1;
        }
    }
}
