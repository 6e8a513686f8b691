package blob.abf;

import blob.adh.GridOverlay;
import blob.adh.ItemGroup;
import blob.adh.SelectionFrame;
import blob.adw.FrameListener;
import blob.aee.ActionDef;
import blob.app.AppContext;
import blob.buttons.Button;
import blob.container.Container;
import blob.context.Context;
import blob.choice.ChoiceOption;
import blob.choice.ChoiceParam;
import blob.control.Control;
import blob.controls.ActionEntry;
import blob.data.DataContainer;
import blob.dialog.Dialog;
import blob.editor.UiStyleEntry;
import blob.factory.PropertyFactory;
import blob.input.InputHandler;
import blob.layout.WeightedLayout;
import blob.metrics.Dimens;
import com.badlogic.gdx.Gdx;
import blob.panels.ActionBasePanel;
import blob.panels.ChannelStripPanel;
import blob.panels.PresetListPanel;
import blob.panels.RangePanel;
import blob.param.Param;
import blob.property.Property;
import blob.dw.Strip;
import blob.editor.GridMapper;
import blob.editor.ShapeHandler;
import blob.levelmeter.SliderControl;
import blob.levelmeter.StaticSlider;
import blob.list.Item;
import blob.geom.PointF;
import blob.geom.Rect;
import blob.log.Log;
import blob.menu.MenuItem;
import blob.ui.ClickListener;
import blob.ui.Widget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The mixer view's own layout: elements (a strip's fader or mute, or a control of the view's resolver,
 * kept by its key and settings) placed over the strips. In
 * editing, a grid ({@link GridOverlay}) snaps each element's {@link SelectionFrame}, the toolbox
 * ({@link ItemGroup}) adds elements, a tap on an element chooses its strip and a long press removes
 * it. Positions are kept as fractions of the view, with the grid mode, in a JSON file.
 */
public final class LayoutEditor extends Container implements ShapeHandler, FrameListener<SelectionFrame>, ClickListener {
    /** The toolbox's element kinds. */
    static final int FADER = 1, MUTE = 2;
    /** The grid modes that "Grid" steps through. */
    private static final int[] MODES = {1, 0, 4, 3, 2};
    private final AppContext<?> model;
    /** The view's services: the resolver that the toolbox's controls come from. */
    private final blob.aaa.ServiceHub hub;
    /** The resolver's controls, as the toolbox offers them (cell id {@link #CONTROLS} + the index). */
    private final blob.resolver.ControlList controls;
    static final int CONTROLS = 100;
    private final File file;
    private final GridOverlay grid;
    private final ItemGroup toolbox;
    /** The toolbox's second column: the latter half of the resolver's controls. */
    private final ItemGroup more;
    private final List<Element> elements = new ArrayList<>();
    private boolean editing;

    /** One element as it is saved: kind, strip, and its rect in fractions of the view. */
    static final class Element {
        int kind, strip;
        /** The key of the element's control (blob.resolver.ControlFactory), for a control from the resolver; null for a fader or mute. */
        String key;
        transient Control control;
        float x, y, w, h;
        /** The element's settings that its editor's panels keep (blob.panels). */
        DataContainer state;
        transient SelectionFrame frame;
    }

    /** What the file holds. */
    static final class Saved {
        int mode = 1;
        List<Element> elements = new ArrayList<>();
    }

    public LayoutEditor(Context context, blob.aaa.ServiceHub hub, File file) {
        super(context);
        this.hub = hub;
        this.model = hub.context();
        this.file = file;
        grid = new GridOverlay(context, new GridMapper());
        toolbox = new ItemGroup(context);
        more = new ItemGroup(context);
        MenuItem add = new MenuItem("Add"), rest = new MenuItem("Add");
        add.addItem(FADER, "Fader", "Fader", 0);
        add.addItem(MUTE, "Mute", "Mute", 0);
        // the resolver's controls by their category, in two columns
        controls = hub.getResolver().list();
        java.util.Map<String, MenuItem> groups = new java.util.LinkedHashMap<>();
        for (int i = 0; i < controls.size(); i++) {
            blob.resolver.ControlDescriptor c = controls.get(i);
            MenuItem column = i < controls.size() / 2 ? add : rest;
            groups.computeIfAbsent(column.hashCode() + c.group, g -> column.addGroup(c.group, c.group, 0))
                    .addItem(CONTROLS + i, c.title, c.group + ": " + c.title, 0);
        }
        toolbox.rebuild(add);
        toolbox.setClickListener(this);
        more.rebuild(rest);
        more.setClickListener(this);
        Saved saved = load();
        grid.setDivisions(saved.mode);
        for (Element e : saved.elements)
            if (e.strip >= 0 && e.strip < model.strips.length)
                attach(e);
        setEditing(false);
    }

    public boolean isEditing() {
        return editing;
    }

    /** Enters or leaves editing; leaving saves the layout. */
    public void setEditing(boolean editing) {
        this.editing = editing;
        children.remove(grid);
        children.remove(toolbox);
        children.remove(more);
        if (editing) {
            children.add(0, grid);
            grid.parent = this;
            addChild(more);
            addChild(toolbox);
        }
        for (Element e : elements) {
            e.frame.visible = editing;
            e.frame.forwarding = !editing;
        }
        layout();
        if (!editing)
            save();
    }

    /** Steps to the next grid mode. */
    public int nextGrid() {
        int i = 0;
        while (i < MODES.length && MODES[i] != grid.grid.mode)
            i++;
        grid.setDivisions(MODES[(i + 1) % MODES.length]);
        layout();
        return grid.grid.mode;
    }

    private void attach(Element e) {
        Strip strip = model.strips[e.strip];
        if (e.key != null && e.control == null) {
            // the control of the key, with the settings it keeps
            e.control = hub.getResolver().resolve(e.key);
            if (e.control == null)
                return;
            if (e.state != null)
                e.control.loadState(e.state);
            e.control.activate();
        }
        ActionDef def = describe(e, strip);
        Widget control;
        if (e.control != null)
            control = new ControlView(context, model, e.control, e.strip);
        else if (e.kind == FADER && strip.fader != null) {
            SliderControl fader = new SliderControl(context, new StaticSlider(context));
            fader.attach(model, new Item<>(e.strip, def.getEntries().get(0).controls.get(0)));
            control = fader;
        } else {
            Button mute = new Button(context, "Mute " + (e.strip + 1), "button " + (e.state == null ? "mute" : e.state.getString("style", "mute")));
            if (strip.mute != null)
                mute.setOnClick(id -> strip.mute.set(!strip.mute.get(), mute));
            control = mute;
        }
        e.frame = new SelectionFrame(context, control, this, def);
        e.frame.snapper = grid;
        e.frame.listener = this;
        e.frame.visible = editing;
        e.frame.forwarding = !editing;
        elements.add(e);
        children.add(children.size() - (editing ? 2 : 0), e.frame);
        e.frame.parent = this;
        place(e);
    }

    /** The element as its editor sees it: its state, its strip as a parameter, the control it works. */
    @SuppressWarnings("unchecked")
    private ActionDef describe(Element e, Strip strip) {
        ActionDef def = new ActionDef();
        if (e.state == null)
            e.state = new DataContainer();
        def.setState(e.state);
        ChoiceOption[] names = new ChoiceOption[model.strips.length];
        for (int i = 0; i < names.length; i++) {
            String name = model.strips[i].channel.label.name.get();
            names[i] = new ChoiceOption((i + 1) + (name == null || name.isEmpty() ? "" : " " + name), i, i);
        }
        Param<Integer> which = new Param<>(e.strip, new ChoiceParam("Strip", names));
        which.name = "Strip";
        def.getParams().add(which, false);
        ActionEntry entry = new ActionEntry();
        if (e.control != null) {
            entry.controls.add(e.control);
            def.getEntries().add(entry);
            return def;
        }
        Control control = new Control((e.kind == FADER ? "Fader " : "Mute ") + (e.strip + 1), null) {
        };
        if (e.kind == FADER && strip.fader instanceof Param)
            control.parameter = (Param<Float>) strip.fader;
        entry.controls.add(control);
        def.getEntries().add(entry);
        return def;
    }

    /** The element's strip as its control's pick: the channel ("source", its index among the channels) and its layer ("layer"). */
    private static void pick(Element e) {
        e.state.putInt("source", e.strip);
        e.state.putInt("layer", e.strip / StripLayer.SIZE);
    }

    private void detach(Element e) {
        elements.remove(e);
        children.remove(e.frame);
        e.frame.inner.dispose();
    }

    private void place(Element e) {
        e.frame.setBounds(posX + e.x * width, posY + e.y * height, e.w * width, e.h * height);
    }

    @Override
    protected void layout() {
        grid.setBounds(posX, posY, width, height);
        for (Element e : elements)
            place(e);
        PointF size = toolbox.getPreferredSize();
        float w = Math.max(size.x, width / 8);
        float h = (controls.size() / 2 + 3) * (Dimens.rowHeight + Dimens.spacing);
        toolbox.setBounds(posX + width - w, posY, w, h);
        more.setBounds(posX + width - 2 * w - Dimens.spacing, posY, w, h);
    }

    /** A toolbox cell: adds its kind of element, for the first strip, at the grid's top left. */
    @Override
    public void onClick(int kind) {
        if (model.strips.length == 0)
            return;
        Element e = new Element();
        e.kind = kind;
        if (kind >= CONTROLS) {
            e.key = controls.get(kind - CONTROLS).key;
            e.state = new DataContainer();
            pick(e);
        }
        e.x = 0.05f;
        e.y = 0.1f;
        e.w = kind == FADER ? 0.05f : 0.1f;
        e.h = kind == FADER ? 0.5f : 0.1f;
        attach(e);
    }

    /**
     * A tap on an element in editing: its editor, with the panels of blob.panels as sections (its
     * strip and action, the range of its value, its channel strip setting, its style); closed, the
     * element is made anew with what they set.
     */
    @Override
    public void onClick(int id, SelectionFrame frame) {
        Element e = find(frame);
        if (e == null)
            return;
        ActionDef def = frame.model;
        ActionBasePanel.ActionListPanel action = new ActionBasePanel.ActionListPanel(context);
        action.setAction(def);
        RangePanel range = new RangePanel(context);
        range.bind(def, def.getState());
        ChannelStripPanel channelStrip = new ChannelStripPanel(context);
        channelStrip.restore(def.getState());
        PresetListPanel style = new PresetListPanel(context, "Style");
        Property<String> css = PropertyFactory.create(def.getState().getString("style", "mute"));
        css.addListener((value, source) -> def.getState().putString("style", value));
        style.bind(css, List.of(new UiStyleEntry("Default", "mute")));
        Container[] sections = {action, range, channelStrip, style};
        Container content = new Container(context) {
            @Override
            public InputHandler buildLayout() {
                WeightedLayout column = new WeightedLayout(1);
                for (Container section : sections)
                    column.add(section, section == action ? 3 : 1);
                return column.build();
            }
        };
        for (Container section : sections)
            content.addChild(section);
        Dialog dialog = new Dialog(context) {
            @Override
            public float prefHeight(float width, float maxHeight) {
                return maxHeight;
            }

            @Override
            public void layoutContent(float x, float y, float width, float height) {
                super.layoutContent(x, y, width, height);
                content.setBounds(x, y, width, positiveButton.posY - y - Dimens.spacing);
            }
        };
        dialog.setTitle("Element");
        dialog.setContent(content);
        dialog.addButton("Done", Dialog::close);
        dialog.setOnClose(d -> {
            for (Container section : sections)
                section.onHide();
            detach(e);
            e.strip = (Integer) def.getParams().get(0).get();
            if (e.control != null) {
                // made anew from the settings it keeps, with the strip picked
                e.control.saveState(e.state);
                pick(e);
                e.control = null;
            }
            attach(e);
        });
        dialog.show();
        Gdx.app.postRunnable(dialog::invalidate); // after the action's section has its parameters
    }

    /** A long press on an element in editing removes it. */
    @Override
    public void onLongClick(int id, SelectionFrame frame) {
        Element e = find(frame);
        if (e != null)
            detach(e);
    }

    private Element find(SelectionFrame frame) {
        for (Element e : elements)
            if (e.frame == frame)
                return e;
        return null;
    }

    @Override
    public void drawPoint(SelectionFrame frame, PointF point) {
    }

    @Override
    public void drawLine(SelectionFrame frame, PointF start, PointF end) {
    }

    /** The frame's snapped rect: kept as the element's place. */
    @Override
    public void drawRect(SelectionFrame frame, Rect rect) {
        Element e = find(frame);
        if (e == null || width <= 0 || height <= 0)
            return;
        e.x = (rect.x - posX) / width;
        e.y = (rect.y - posY) / height;
        e.w = rect.width / width;
        e.h = rect.height / height;
    }

    private Saved load() {
        try {
            if (file.exists()) {
                Saved saved = new Gson().fromJson(Files.readString(file.toPath(), StandardCharsets.UTF_8), new TypeToken<Saved>() {}.getType());
                if (saved != null && saved.elements != null)
                    return saved;
            }
        } catch (Exception e) {
            Log.log(context, "The layout can't be read: " + e.getMessage(), 1);
        }
        return new Saved();
    }

    private void save() {
        Saved saved = new Saved();
        saved.mode = grid.grid.mode;
        for (Element e : elements)
            if (e.control != null)
                e.control.saveState(e.state);
        saved.elements.addAll(elements);
        try {
            Files.writeString(file.toPath(), new Gson().toJson(saved), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.log(context, "The layout can't be saved: " + e.getMessage(), 1);
        }
    }
}
