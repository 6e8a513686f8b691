package blob.link;

import blob.model.Channel;
import blob.property.Property;

/** A link from a control to the part of the console it works on. */
public class Link {
    public final Target target;

    public Link(Target target) {
        this.target = target;
    }

    @Override
    public String toString() {
        return target.info.nameProperty().get();
    }

    /** What a link reaches: the value's info and the channel it sits on (null for none). */
    public static final class Target {
        public final Info info;
        public final Channel channel;

        public Target(Info info, Channel channel) {
            this.info = info;
            this.channel = channel;
        }
    }

    /** The name of what a link reaches, as a property a title follows. */
    public static final class Info {
        private final Property<String> name;

        public Info(Property<String> name) {
            this.name = name;
        }

        public Property<String> nameProperty() {
            return name;
        }
    }
}
