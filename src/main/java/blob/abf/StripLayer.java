package blob.abf;

import blob.app.AppContext;
import blob.binding.ActionDef;
import blob.binding.BoundValue;
import blob.buttons.Button;
import blob.container.Container;
import blob.context.Context;
import blob.di.Signal;
import blob.dsp.Sample;
import blob.dw.Strip;
import blob.fader.FaderWidget;
import blob.knob.ArcKnob;
import blob.label.Label;
import blob.loader.DocumentLoader;
import blob.meter.PeakMeter;
import blob.metrics.Dimens;
import blob.property.ValueListener;

import java.util.List;

/**
 * The mixer view's layer: a bank of the console's strips side by side, each with its name, mute,
 * gain (where the strip has one: an element bound through its {@link DocumentLoader}, to its route's
 * input's gain where it has a route), fader and meter. {@link #next} steps to the next bank of the console's strips, after the last
 * back to the first; the layers are the entries of the view's {@link blob.xa.RackModel}, whose current
 * one it shows.
 */
public final class StripLayer extends Container {
    /** The strips a layer shows. */
    public static final int SIZE = 16;
    private final AppContext<?> model;
    private int first;

    /** The layers as the controls see them (the current one selected), one entry a layer. */
    private final blob.xa.RackModel layers;

    public StripLayer(Context context, AppContext<?> model, blob.xa.RackModel layers) {
        super(context);
        this.model = model;
        this.layers = layers;
        for (int first = 0; first < model.strips.length; first += SIZE) {
            List<blob.xc.FxSlot> slots = new java.util.ArrayList<>();
            for (int i = first; i < Math.min(first + SIZE, model.strips.length); i++)
                slots.add(new blob.xc.FxSlot(i, model.effectAt(i)));
            String name = "Layer " + (first / SIZE + 1);
            layers.entries.add(new blob.xa.RackEntry() {
                public boolean isValid() { return true; }
                public blob.dw.Effect effect() { return null; }
                public String name() { return name; }
                public List<blob.xc.FxSlot> slots() { return slots; }
            });
        }
        layers.selectedEffect().addListener((layer, source) -> show(layer * SIZE));
        show(0);
    }

    /** The number of the layer shown, from 0. */
    public int getLayer() {
        return first / SIZE;
    }

    /** Shows the next layer, and after the last the first. */
    public void next() {
        layers.selectedEffect().set(first + SIZE < model.strips.length ? getLayer() + 1 : 0, this);
    }

    private void show(int first) {
        dispose();
        children.clear();
        this.first = first;
        for (int i = first; i < Math.min(first + SIZE, model.strips.length); i++)
            addChild(new StripView(context, model, model.strips[i], i));
        layout();
    }

    @Override
    protected void layout() {
        // below the screen's menu row
        float top = Dimens.lineHeight * 1.4f;
        float w = width / SIZE;
        for (int i = 0; i < children.size(); i++)
            children.get(i).setBounds(posX + i * w, posY + top, w, height - top);
    }

    /** One strip: its name, its mute, its gain, its fader and its meter. */
    static final class StripView extends Container {
        private final Strip strip;
        private final Label name;
        private final Button mute;
        private final FaderWidget fader;
        private final ArcKnob gain;
        /** What the gain element is bound to; null where the strip has no gain. */
        private BoundValue gainValue;
        private final PeakMeter meter;
        /** The strip's level in dB, as its meter shows it. */
        final Sample level = new Sample();
        private final ValueListener<String> nameListener;
        private final ValueListener<Boolean> muteListener;
        private final ValueListener<Float> levelListener = (value, source) -> level.set(Signal.toDb(value));
        /** Binds the gain element to the gain of the strip's route, once the route changes. */
        private final ValueListener<Object> routeListener = (value, source) -> gainValue.set(() -> List.of(gain()), gain().getParam());

        StripView(Context context, AppContext<?> model, Strip strip, int index) {
            super(context);
            this.strip = strip;
            String fallback = "Strip " + (index + 1);
            name = new Label(context, "", 1);
            nameListener = (value, source) -> name.setText(value == null || value.isEmpty() ? fallback : value);
            nameListener.dataChanged(strip.channel.label.name.get(), null);
            strip.channel.label.name.addListener(nameListener);
            mute = new Button(context, "Mute", "button mute");
            muteListener = (value, source) -> mute.setStyle(palette.skin.getRule(Boolean.TRUE.equals(value) ? "button mute enabled" : "button mute"));
            fader = new FaderWidget(context);
            if (strip.mute != null) {
                muteListener.dataChanged(strip.mute.get(), null);
                strip.mute.addListener(muteListener);
                mute.setOnClick(id -> strip.mute.set(!strip.mute.get(), mute));
            }
            if (strip.fader != null)
                fader.bindValue(strip.fader, strip.fader.getParam());
            gain = new ArcKnob(context);
            if (gain() != null) {
                ActionDef gainDef = new ActionDef(() -> model);
                gainDef.caption = "Gain";
                gainDef.model = gainValue = new BoundValue(() -> List.of(gain()), gain().getParam(), 0);
                new DocumentLoader<>(context, gainDef, gain).initialize();
                if (strip.route != null)
                    strip.route.route.addListener(routeListener);
            } else
                gain.bindValue(null);
            meter = new PeakMeter(context, model);
            levelListener.dataChanged(strip.level.get(), null);
            level.setLevel(level.get());
            meter.setSource(level);
            strip.level.addListener(levelListener);
            addChild(name);
            addChild(mute);
            addChild(gain);
            addChild(fader);
            addChild(meter);
        }

        /** The gain the strip's knob works: that of its route's input where it has one, else its own. */
        private blob.property.Property<Float> gain() {
            blob.property.Property<Float> routed = strip.route == null ? null : strip.route.route.get().getGain();
            return routed != null ? routed : strip.input.control;
        }

        @Override
        protected void layout() {
            float gap = Dimens.spacing;
            float line = Dimens.lineHeight * 1.4f;
            float w = width - gap * 2;
            name.setBounds(posX + gap, posY + gap, w, line);
            mute.setBounds(posX + gap, posY + gap * 2 + line, w, line);
            gain.setBounds(posX + gap, posY + gap * 3 + line * 2, w, line * 2);
            float top = posY + gap * 4 + line * 4;
            float h = posY + height - gap - top;
            fader.setBounds(posX + gap, top, w * 0.7f, h);
            meter.setBounds(posX + gap + w * 0.75f, top, w * 0.25f, h);
        }

        @Override
        public void dispose() {
            super.dispose();
            strip.channel.label.name.removeListener(nameListener);
            if (strip.mute != null)
                strip.mute.removeListener(muteListener);
            strip.level.removeListener(levelListener);
            if (strip.route != null)
                strip.route.route.removeListener(routeListener);
            // bound to nothing, the gain's loader no longer follows the console's value
            if (gainValue != null)
                gainValue.set(null, null);
        }
    }
}
