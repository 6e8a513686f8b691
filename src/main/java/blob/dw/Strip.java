package blob.dw;

import blob.component.Component;
import blob.di.Signal;
import blob.feature.Features;
import blob.property.Property;
import blob.side.Side;

import java.util.EnumMap;
import java.util.Map;

/** A console's channel strip as its data packets address it: its on/off flag, where it has one. */
public class Strip {
    public Property<Boolean> flag;
    /** The levels and pans the console reports: the strip's own and its aux send's. */
    public final Signal level = new Signal(), pan = new Signal(), auxLevel = new Signal(), auxPan = new Signal();
    /** The two sides of a stereo strip; null for a mono strip. */
    public Side left, right;
    public final Config config = new Config();
    /** The strip's parts, by the feature they give it. */
    public final Map<Features.Kind, Component> components = new EnumMap<>(Features.Kind.class);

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

    /** How the strip is set up. */
    public static final class Config {
        /** Whether its aux send is linked to it, so the console reports the send with it. */
        public boolean linked;
    }
}
