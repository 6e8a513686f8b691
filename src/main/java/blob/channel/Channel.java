package blob.channel;

import blob.di.Signal;
import blob.dsp.Sample;
import blob.groups.ChannelGroup;
import blob.metering.MeterPoint;

/**
 * A channel of an Avantis / dLive console: where it sits (its group and its place in it), its
 * fader level and pan (and the right side's, for a stereo channel), and its meters as the console
 * reports them. The channels of the input side meter their input and output; the others only their output.
 * The levels are metered: each holds its peak for the meter views.
 */
public final class Channel {
    public final Placement placement;
    public final Sample level = new Sample();
    public final Signal pan = new Signal();
    public final Sample secondaryLevel = new Sample();
    public final Signal secondaryPan = new Signal();
    private final MeterPoint inputMeter;
    private final MeterPoint outputMeter = new MeterPoint();

    public Channel(ChannelGroup group, int index) {
        this.placement = new Placement(group, index);
        this.config = group;
        boolean inputSide = group.type == ChannelGroup.INPUT || group.type == ChannelGroup.RETURN;
        this.inputMeter = inputSide ? new MeterPoint() : null;
        this.strip.hint = toString();
        this.info = new Info(toString(), group.startIndex + index);
    }

    /** The channel's name and its index among the console's channels (its group's start plus its place). */
    public final Info info;

    /** A choice that stands for no channel, under that name. */
    public static Info of(String name) {
        return new Info(name, -1);
    }

    /** A channel's name and index, as lists of channels offer it. */
    public static final class Info {
        public final String name;
        public final int index;

        public Info(String name, int index) {
            this.name = name;
            this.index = index;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** The meter of the channel's input; null for a channel without one. */
    public MeterPoint getInputMeter() {
        return inputMeter;
    }

    public MeterPoint getOutputMeter() {
        return outputMeter;
    }

    /** Whether the channel is in use: its group holds it at the group's current count. */
    public boolean isActive() {
        return placement.index < placement.group.count;
    }

    /** The channel's group, as the meter views read whether it is stereo. */
    public final ChannelGroup config;


    /** The level of the channel's left (or only) side. */
    public Sample leftLevel() {
        return level;
    }

    /** The level of a stereo channel's right side. */
    public Sample rightLevel() {
        return secondaryLevel;
    }

    /** The channel's name: its group's short name and its number. */
    @Override
    public String toString() {
        return placement.group.shortName + " " + (placement.index + 1);
    }

    /** The channel's parameters by key, where its model lists them (the SQ's: fader, mute, gain); see blob.params.ParamCatalog. */
    public final blob.params.ProjectState params = new blob.params.ProjectState();
    /** What the channel's strip shows: its title (the console's name for it) and a hint (its group and number). */
    public final Face strip = new Face();

    /** The level metered at the channel's input, as a meter beside its own shows it; null for a channel without one. */
    public blob.level.LevelInfo leftInfo() {
        return inputMeter == null ? null : new blob.level.LevelInfo(inputMeter.level);
    }

    /** The level metered at the channel's output. */
    public blob.level.LevelInfo rightInfo() {
        return new blob.level.LevelInfo(outputMeter.level);
    }

    public boolean hasParams() {
        return !params.rows.isEmpty();
    }

    /** A channel's strip as an editor names it. */
    public static final class Face {
        public blob.dw.Strip.Label title = new blob.dw.Strip.Label();
        public String hint = "";
    }

    /** A channel's group and its index in the group. */
    public static final class Placement {
        public final ChannelGroup group;
        public final int index;

        public Placement(ChannelGroup group, int index) {
            this.group = group;
            this.index = index;
        }
    }
}
