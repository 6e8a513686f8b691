package blob.routing;

import blob.property.Property;
import blob.signal.Channel;
import blob.signal.RoutingTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

/**
 * The inputs' patch: each input takes one source, a group ({@link #GROUPS}) and a number in it; the routing
 * matrix (blob.act.RoutingPanel) shows and sets it. Input N's values are "N/0" (group) and "N/1" (number) under
 * the key prefix the model gives them; input N starts on Local N (SLink N past the local inputs).
 */
public final class InputPatch {
    public static final String[] GROUPS = {"Local", "SLink", "USB"};
    public static final int[] SIZES = {16, 48, 32};
    /** The inputs as routing destinations, in order. */
    public final List<RoutingTarget> inputs = new ArrayList<>();

    /** @param value makes the model's value of a key ("N/0", "N/1") and its initial value */
    public InputPatch(int count, BiFunction<String, Integer, Property<Integer>> value) {
        for (int n = 0; n < count; n++) {
            final boolean local = n < SIZES[0];
            final Property<Integer> group = value.apply(n + "/0", local ? 0 : 1);
            final Property<Integer> number = value.apply(n + "/1", n);
            inputs.add(new RoutingTarget() {
                @Override
                public Property<Integer> groupProperty() {
                    return group;
                }

                @Override
                public Property<Integer> channelProperty() {
                    return number;
                }
            });
        }
    }

    /** The sources by group, each source's id its number in the group. */
    public static GroupList<Channel> sources() {
        GroupList<Channel> list = new GroupList<>();
        for (int g = 0; g < GROUPS.length; g++) {
            Group<Channel> group = new Group<>(GROUPS[g], g);
            for (int i = 0; i < SIZES[g]; i++)
                group.items.add(new Channel(i, String.valueOf(i + 1)));
            list.add(group);
        }
        return list;
    }
}
