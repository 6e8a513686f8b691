package blob.equalizer;

import blob.band.BandModel;
import blob.buttons.Button;
import blob.clock.Clock;
import blob.container.Container;
import blob.context.Context;
import blob.key.BandKey;
import blob.metrics.Dimens;
import blob.screen.BaseScreen;
import blob.scribble.ChannelPage;

/**
 * A channel's EQ page: the channel's PEQ (its EQ 0) above the console's GEQ (the main mix's EQ 1),
 * each with its Reset button ("Reset PEQ": all or the selected band; "Reset GEQ").
 */
public final class EqPage extends ChannelPage {
    public static final int ID = 28;
    private Content content;

    public EqPage(Clock clock, int channel) {
        super(clock, ID);
        this.channel = channel;
    }

    @Override
    public void show() {
        reset();
        screen.setTitle("EQ");
        screen.setSubtitle(channel < device.strips.length ? device.strips[channel].channel.label.name.get() : null);
        final BandKey peqKey = new BandKey(channel, 0), geqKey = new BandKey(device.layout.mains.start, 1);
        final PeqScreen peq = new PeqScreen(screen, key -> (BandModel) device.eqs.get(key));
        final GeqEditor geq = new GeqEditor(screen, device.eqs::get);
        peq.bind(null, peqKey, device);
        geq.bind(null, geqKey, device);
        content = new Content(screen, peq, geq, device.eqs.containsKey(peqKey), device.eqs.containsKey(geqKey));
        screen.setContent(content);
    }

    @Override
    public void hide() {
        if (content != null)
            content.dispose();
        content = null;
    }

    /** The two editors with a Reset button each above them; an EQ the console lacks is left out. */
    static final class Content extends Container {
        private final Button resetPeq, resetGeq;
        private final BaseScreen<?> peq, geq;

        Content(Context context, BaseScreen<?> peq, BaseScreen<?> geq, boolean hasPeq, boolean hasGeq) {
            super(context);
            this.peq = peq;
            this.geq = geq;
            resetPeq = button(context, "Reset PEQ", peq, hasPeq);
            resetGeq = button(context, "Reset GEQ", geq, hasGeq);
            peq.setVisible(hasPeq);
            geq.setVisible(hasGeq);
            addChild(resetPeq);
            addChild(peq);
            addChild(resetGeq);
            addChild(geq);
        }

        private static Button button(Context context, String text, BaseScreen<?> editor, boolean shown) {
            Button button = new Button(context, text);
            button.listener = id -> editor.actions.perform();
            button.setVisible(shown);
            return button;
        }

        @Override
        protected void layout() {
            float row = Dimens.rowHeight, editors = height - 2 * row - Dimens.spacing, y = posY;
            resetPeq.setBounds(posX, y, Dimens.buttonWidth * 1.5f, row);
            peq.setBounds(posX, y += row, width, editors * 0.6f);
            resetGeq.setBounds(posX, y += editors * 0.6f + Dimens.spacing, Dimens.buttonWidth * 1.5f, row);
            geq.setBounds(posX, y + row, width, editors * 0.4f);
        }
    }
}
