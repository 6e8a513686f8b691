package blob.skin;

import blob.color.Color;
import blob.style.AreaFaderStyle;
import blob.style.Bordered;
import blob.style.DiagramStyle;
import blob.style.FaderStyle;
import blob.style.GridStyle;
import blob.style.KnobStyle;
import blob.style.MeterStyle;
import blob.style.OverlayStyle;
import blob.style.PopupStyle;
import blob.style.SliderStyle;
import blob.style.Toggle;
import blob.style.Tri;
import blob.style.TopNavStyle;

/**
 * The styles of a skin theme, one instance of each.
 */
public final class Skin {
    private final TopNavStyle topNav = new TopNavStyle();
    private final Bordered<Color> area = new Bordered<>(Color::new);
    private final PopupStyle popup = new PopupStyle();
    private final Bordered<Color> table = new Bordered<>(Color::new);
    private final Bordered<Color> input = new Bordered<>(Color::new);
    private final Tri<Color> button = new Tri<>(Color::new);
    private final FaderStyle fader = new FaderStyle();
    private final Toggle<Color> red = new Toggle<>(Color::new);
    private final Toggle<Color> yellow = new Toggle<>(Color::new);
    private final AreaFaderStyle areaFader = new AreaFaderStyle();
    private final MeterStyle meter = new MeterStyle();
    private final KnobStyle knob = new KnobStyle();
    private final DiagramStyle diagram = new DiagramStyle();
    private final GridStyle selectionGrid = new GridStyle();
    private final Color label = new Color();
    private final OverlayStyle overlay = new OverlayStyle();
    private final Toggle<Color> indicator = new Toggle<>(Color::new);
    private final SliderStyle slider = new SliderStyle();
    private final Color scrollbar = new Color();

    public TopNavStyle topNav() {
        return topNav;
    }

    public Bordered<Color> area() {
        return area;
    }

    public PopupStyle popup() {
        return popup;
    }

    public Bordered<Color> table() {
        return table;
    }

    public Bordered<Color> input() {
        return input;
    }

    public Tri<Color> button() {
        return button;
    }

    public FaderStyle fader() {
        return fader;
    }

    public Toggle<Color> red() {
        return red;
    }

    public Toggle<Color> yellow() {
        return yellow;
    }

    public AreaFaderStyle areaFader() {
        return areaFader;
    }

    public MeterStyle meter() {
        return meter;
    }

    public KnobStyle knob() {
        return knob;
    }

    public DiagramStyle diagram() {
        return diagram;
    }

    public GridStyle selectionGrid() {
        return selectionGrid;
    }

    public Color label() {
        return label;
    }

    public OverlayStyle overlay() {
        return overlay;
    }

    public Toggle<Color> indicator() {
        return indicator;
    }

    public SliderStyle slider() {
        return slider;
    }

    public Color scrollbar() {
        return scrollbar;
    }
}
