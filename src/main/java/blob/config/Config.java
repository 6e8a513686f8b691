package blob.config;

import blob.property.Property;

/** The console's talkback setup: the input that feeds the talkback (an input index). */
public final class Config {
    public final Property<Integer> source;

    public Config(Property<Integer> source) {
        this.source = source;
    }
}
