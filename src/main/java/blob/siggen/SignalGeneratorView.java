package blob.siggen;

import blob.app.AppContext;
import blob.audio.SignalGenerator;
import blob.buttons.Button;
import blob.container.Container;
import blob.context.Context;
import blob.geom.PointF;
import blob.knob.ArcKnob;
import blob.label.Label;
import blob.metrics.Dimens;
import blob.property.ValueListener;

/** One signal generator: its title, its on switch, its signal type (a click takes the next) and knobs for its frequency and level. */
public final class SignalGeneratorView extends Container {
    private final Label title;
    private final Button on;
    private final Button type;
    private final ArcKnob frequency;
    private final ArcKnob level;
    private final ValueListener<Integer> typeListener = (value, source) -> setType(value);
    private SignalGenerator generator;

    public SignalGeneratorView(Context context, String name) {
        super(context);
        title = new Label(context, name, 0);
        on = new Button(context, "On");
        type = new Button(context, SignalGenerator.TYPES[0]);
        frequency = new ArcKnob(context);
        level = new ArcKnob(context);
        addChild(title);
        addChild(on);
        addChild(type);
        addChild(frequency);
        addChild(level);
    }

    public void bind(SignalGenerator generator, AppContext<?> context) {
        unbind();
        this.generator = generator;
        on.bindSelected(generator.on);
        on.setOnClick(id -> generator.on.set(!Boolean.TRUE.equals(generator.on.get()), on));
        type.setOnClick(id -> generator.type.set((generator.type.get() + 1) % SignalGenerator.TYPES.length, type));
        setType(generator.type.get());
        generator.type.addListener(typeListener);
        frequency.bindValueWithLabel(generator.frequency, "Freq");
        level.bindValueWithLabel(generator.level, "Level");
    }

    private void setType(Integer value) {
        type.setText(SignalGenerator.TYPES[Math.floorMod(value == null ? 0 : value, SignalGenerator.TYPES.length)]);
    }

    private void unbind() {
        if (generator != null)
            generator.type.removeListener(typeListener);
    }

    @Override
    public PointF getPosition() {
        float line = Dimens.lineHeight * 1.4f;
        bounds.set(line * 10 + Dimens.spacing * 4, line * 3 + Dimens.spacing * 2);
        return bounds;
    }

    @Override
    protected void layout() {
        float gap = Dimens.spacing;
        float line = Dimens.lineHeight * 1.4f;
        float w = (width - gap * 3) / 4;
        title.setBounds(posX, posY, width, line);
        on.setBounds(posX, posY + line + gap, w, line);
        type.setBounds(posX, posY + (line + gap) * 2, w * 2 + gap, line);
        frequency.setBounds(posX + (w + gap) * 2, posY + line + gap, w, line * 2 + gap);
        level.setBounds(posX + (w + gap) * 3, posY + line + gap, w, line * 2 + gap);
    }

    @Override
    public void dispose() {
        unbind();
        super.dispose();
    }
}
