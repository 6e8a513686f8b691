package blob.fader2;

import blob.property.Property;

import java.util.ArrayList;
import java.util.List;

/** Links the controls bound to a property, so that they share one on state. */
public final class FaderLogic {
    static boolean inverted;
    private static final List<FaderLogic> linked = new ArrayList<>();
    public MuteAware owner;
    private Property<Float> target;

    public void bind(Property<Float> target) {
        this.target = target;
        linked.add(this);
    }

    public boolean isLinked() {
        for (FaderLogic other : linked)
            if (other != this && other.target == target)
                return true;
        return false;
    }

    public void detach() {
        linked.remove(this);
        target = null;
    }

    public void dispose() {
        detach();
    }

    static void notifyChanged(boolean changed, boolean inverted, boolean all, MuteAware source, int count) {
        if (!changed)
            return;
        FaderLogic.inverted = inverted;
        for (FaderLogic other : new ArrayList<>(linked))
            if (other.owner != source && (all || count > 0))
                other.owner.setMuted(false);
    }
}
