package blob.gang;

import blob.app.AppContext;
import blob.buttons.Button;
import blob.context.Context;
import blob.dw.Strip;
import blob.metrics.Dimens;
import blob.property.Property;
import blob.registry.Registry;
import blob.scroll.VerticalScrollPane;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A console model's quick gang: the strips chosen as members move together while the gang is active.
 * A change to a member's fader (or gain) moves the other members' by the same amount, held within 0..1;
 * a member's mute is set on the others alike. One gang per model, kept in its services.
 */
public final class GangEditor {
    private final AppContext<?> model;
    private final Property<Boolean> active;
    /** Whether each strip is a member, by strip index. */
    public final List<Property<Boolean>> members = new ArrayList<>();
    /** The strip values the gang links ("fader", "gain", "mute"), as the settings give them. */
    private final Map<String, Boolean> linked = new LinkedHashMap<>(new Settings().values);
    private boolean applying;

    private GangEditor(AppContext<?> model, Property<Boolean> active) {
        this.model = model;
        this.active = active;
        for (int i = 0; i < model.strips.length; i++) {
            members.add(new Property<>(false));
            final int index = i;
            final Strip strip = model.strips[i];
            follow(index, "fader", strip.fader);
            follow(index, "gain", strip.input.control);
            if (strip.mute != null)
                strip.mute.addListener((value, source) -> apply(index, "mute", other -> other.mute, p -> value));
        }
    }

    /** The model's gang, made at the first call; it acts while the active property holds true. */
    public static GangEditor of(AppContext<?> model, Property<Boolean> active) {
        GangEditor gang = model.services.get(GangEditor.class);
        if (gang == null)
            model.services.put(GangEditor.class, gang = new GangEditor(model, active));
        return gang;
    }

    /** Empties the gang. */
    public void reset() {
        for (Property<Boolean> member : members)
            member.set(false, this);
    }

    private void follow(int index, String key, Property<Float> property) {
        if (property == null)
            return;
        final float[] last = {property.get() == null ? 0f : property.get()};
        property.addListener((value, source) -> {
            final float delta = value - last[0];
            last[0] = value;
            apply(index, key, other -> key.equals("fader") ? other.fader : other.input.control,
                    p -> Math.max(0f, Math.min(1f, p.get() + delta)));
        });
    }

    private <T> void apply(int index, String key, java.util.function.Function<Strip, Property<T>> of,
                           java.util.function.Function<Property<T>, T> next) {
        if (applying || !Boolean.TRUE.equals(active.get()) || !Boolean.TRUE.equals(linked.get(key)) || !members.get(index).get())
            return;
        applying = true;
        try {
            for (int j = 0; j < members.size(); j++) {
                Property<T> other = of.apply(model.strips[j]);
                if (j != index && members.get(j).get() && other != null)
                    other.set(next.apply(other), this);
            }
        } finally {
            applying = false;
        }
    }

    /** Which strip values a quick gang links: the fader and the mute, not the gain. */
    public static final class Settings {
        public final Map<String, Boolean> values = new LinkedHashMap<>(Map.of("fader", true, "mute", true, "gain", false));
    }

    /** The project's state the Quick-Gang panel keeps: its settings, and flags, set true once a gang is applied (the gang acts from then). */
    public static final class Project {
        public final Settings settings = new Settings();
        public final Property<Boolean> flags = new Property<>(false);
    }

    /** The model's strips as toggles: a selected strip is a member of the gang. */
    public static final class GangList extends VerticalScrollPane {
        public final GangEditor gang;
        private final List<Button> buttons = new ArrayList<>();

        public GangList(Context context, AppContext<?> model) {
            super(context);
            gang = GangEditor.of(model, context.services.project.flags);
            for (int i = 0; i < model.strips.length; i++) {
                final Property<Boolean> member = gang.members.get(i);
                final String name = model.strips[i].channel.label.text();
                final Button button = new Button(context, name == null || name.isEmpty() ? "Ch " + (i + 1) : name);
                button.bindSelected(member);
                button.listener = id -> member.set(!member.get(), this);
                buttons.add(button);
                addItem(button);
            }
        }

        /** Takes the linked values from the settings; the gang is the same for every console family listed. */
        public void setup(Map<String, Boolean> values, List<Registry> entries) {
            gang.linked.putAll(values);
        }

        @Override
        public void layout() {
            final float w = Dimens.buttonWidth, h = Dimens.rowHeight, gap = Dimens.spacing;
            final int columns = Math.max(1, (int) ((width - gap) / (w + gap)));
            for (int i = 0; i < buttons.size(); i++)
                buttons.get(i).setBounds(posX + (i % columns) * (w + gap), posY + (i / columns) * (h + gap), w, h);
            super.layout();
        }
    }
}
