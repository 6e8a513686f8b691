package blob.dw;

import blob.component.Component;
import blob.di.Signal;
import blob.feature.Features;
import blob.panels.ParamSet;
import blob.property.Property;
import blob.side.Side;

import java.util.EnumMap;
import java.util.Map;

/** A console's channel strip as its data packets address it: its on/off flag, where it has one. */
public class Strip {
    public Property<Boolean> flag;
    /** The strip's fader (0 to 1) and mute, where the model holds them; null otherwise. */
    public Property<Float> fader;
    public Property<Boolean> mute;
    /** The levels and pans the console reports: the strip's own and its aux send's. */
    public final Signal level = new Signal(), pan = new Signal(), auxLevel = new Signal(), auxPan = new Signal();
    /** The two sides of a stereo strip; null for a mono strip. */
    public Side left, right;
    public final Config config = new Config();
    /** The strip's head: its colour (0xBBGGRR) as the console reports it. */
    public final Head head = new Head();
    /** The strip's meter as the console reports it: its peak and level, and its alpha flag. */
    public final Detail detail = new Detail();
    /** The strip's parts, by the feature they give it. */
    public final Map<Features.Kind, Component> components = new EnumMap<>(Features.Kind.class);
    /** What feeds the strip: a blob.source.MultiSource where it picks one of several inputs; null where not known. */
    public Object source;
    /** The route of the strip's input (the Wing's: blob.routing.RouteSelector), whose gain its gain works; null where it works its own. */
    public blob.route.RouteProvider route;
    /** The strip's own input controls. */
    public final Input input = new Input();
    /** The strip's settings, such as a mix bus's mode (blob.params.StripParam). */
    public final ParamSet options = new ParamSet();
    /** The strip's processing values by key, such as its EQ and compressor links ("eL", "cL"). */
    public final ParamSet processing = new ParamSet();
    /** The channel the strip works, as it is shown. */
    public final Channel channel = new Channel();
    /** For a group's strip (a GLD DCA / mute group): its assignment switch. */
    public final GroupAssign groupAssign = new GroupAssign();

    public Side leftSide() {
        return left;
    }

    public Side rightSide() {
        return right;
    }

    /** Whether the strip is in use: on, or without an on/off flag. */
    public boolean isActive() {
        return flag == null || flag.get();
    }

    /** A strip's head: its colour. */
    public static final class Head {
        public final Property<Integer> level = new Property<>(0);
    }

    /** A strip's meter details. */
    public static final class Detail {
        public final Property<Float> head = new Property<>(0f), peak = new Property<>(0f);
        private final Property<Boolean> alpha = new Property<>(false);

        public Property<Boolean> alpha() {
            return alpha;
        }
    }

    /** How the strip is set up. */
    public static final class Config {
        /** Whether its aux send is linked to it, so the console reports the send with it. */
        public boolean linked;
    }

    /** A group strip's assignment switch: whether the group is active. */
    public static final class GroupAssign {
        public final Property<Boolean> active = new Property<>(false);
    }

    /** A strip's input: its own gain control, where it has one (null otherwise). */
    public static final class Input {
        public Property<Float> control;
    }

    /** A strip's channel: its label. */
    public static final class Channel {
        public final Label label = new Label();
    }

    /** What a channel is shown as: its name, and its colour where the model holds one. */
    public static final class Label {
        public final Property<String> name = new Property<>("");
        /** The colour, as the number of one of the console's colours (blob.popup.PagePopup); null where the model has none. */
        public Property<Integer> colour;

        public String text() {
            return name.get();
        }
    }
}
