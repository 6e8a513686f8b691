package blob.route;

import blob.device.Channel;
import blob.property.Property;
import blob.property.ValueListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Gives the route of a strip: the input channel whose gain and phantom power it works. It watches the
 * values the route depends on (between {@link #addListeners} and {@link #removeListeners}) and sets
 * {@link #route} anew whenever one of them changes.
 */
public abstract class RouteProvider implements ValueListener<Object> {
    /**
     * Which of a source's links gives the route: 0 the one its selection picks (the first, or the
     * second while the selection is 1), 1 always the first, 2 always the second.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    /** The route as of the last change of a watched value; {@link Channel#NONE} once no longer watched. */
    public final Property<Channel> route = new Property<>(Channel.NONE);

    /** Starts watching the values the route depends on. */
    public abstract void addListeners();

    /** Stops watching them: the route is none from then on. */
    public void removeListeners() {
        route.set(Channel.NONE, this);
    }

    /** @return the route as the watched values give it now; {@link Channel#NONE} for none */
    public abstract Channel getRoute();

    @Override
    public void dataChanged(Object data, Object source) {
        route.set(getRoute(), source);
    }
}
