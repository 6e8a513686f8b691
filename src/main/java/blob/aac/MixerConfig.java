package blob.aac;

import blob.aew.MixerType;
import blob.layout.ChannelLayout;

import java.util.ArrayList;
import java.util.List;

/** What connecting to a console takes: where it is, and the MIDI device the program passes on to it. */
public final class MixerConfig {
    public final MixerType type;
    public final String name;
    /** The console's network addresses, the first tried first. */
    public final List<String> addresses;
    /** The console's TCP port. */
    public final int port;
    public final Device device = new Device();
    /** The blocks of the model's strips that are the console's mix buses and its main bus; empty until the model sets them. */
    public ChannelLayout.Block mixBuses = new ChannelLayout.Block(0, 0), mainBus = new ChannelLayout.Block(0, 0);

    public MixerConfig(MixerType type, String name, List<String> addresses, int port) {
        this.type = type;
        this.name = name;
        this.addresses = new ArrayList<>(addresses);
        this.port = port;
    }

    /** The program's MIDI device. */
    public static final class Device {
        /** The name of its MIDI port; null for none. */
        public String port;
    }
}
