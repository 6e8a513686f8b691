package blob.modules;

import blob.channel.AbstractChannel;
import blob.param.OptionParam;

/** The processing model 35 of a channel: its mix. */
public final class Type35Module<H extends AbstractChannel<?>> extends ModuleBase<H> {
    public Type35Module(H host) {
        super(host);
    }

    @Override
    public String getName() {
        return "Model 35";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }

    /** The format of a mix level, from 0 to 1, shown under its label. */
    public static final class Label extends OptionParam {
        public final String text;

        public Label(String text) {
            super(0, 1, 100);
            this.text = text;
        }
    }
}
