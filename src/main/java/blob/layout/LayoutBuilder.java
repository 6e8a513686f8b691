package blob.layout;

import blob.geom.PointF;
import blob.geom.Rect;
import blob.input.InputHandler;
import blob.math.Range;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects items and builds a {@link Layout} that places them along one axis. The mode says how the
 * items share that axis: 0 packed from the start, 1 packed in the centre, 2 in equal parts, 4 packed
 * at the end. The alignment places them across it: 0 filling it, 1 centred, 2 at the start, 3 at the
 * end, each at its preferred size. A builder also stands for the layout it builds, as an item of
 * another layout or as a handler of input.
 */
public abstract class LayoutBuilder implements InputHandler {
    public int alignment;
    /** The item that takes the space the others leave, -1 for none. */
    public int expandIndex = -1;
    public float weight;
    public int mode;
    protected float spacing;
    protected final List<Positionable> items = new ArrayList<>();
    private final Rect rect = new Rect(0, 0, 0, 0);
    /** The preferred size given to the builder; null for the one its items make. */
    private PointF preferred;

    protected LayoutBuilder(int mode, float spacing) {
        this.mode = mode;
        this.spacing = spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void add(Positionable item) {
        items.add(item);
    }

    public Layout build() {
        return new Layout(this, new ArrayList<>(items));
    }

    protected abstract boolean horizontal();

    /** The length along the axis the items need (min) and the one they were last given (max). */
    public Range<Float> getRange() {
        PointF need = measure(items);
        return new Range<>(horizontal() ? need.x : need.y, horizontal() ? rect.width : rect.height);
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        rect.x = x;
        rect.y = y;
        rect.width = width;
        rect.height = height;
        build().setBounds(x, y, width, height);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public Rect getRect() {
        return rect;
    }

    @Override
    public void setPosition(float width, float height) {
        preferred = new PointF(width, height);
    }

    @Override
    public void setBoundsX(float width) {
        setPosition(width, getPosition().y);
    }

    @Override
    public void setBoundsY(float height) {
        setPosition(getPosition().x, height);
    }

    @Override
    public PointF getPosition() {
        return preferred != null ? preferred : build().getPosition();
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        return build().onKeyDown(keyCode);
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        return build().onKeyUp(keyCode);
    }

    @Override
    public boolean keyTyped(char character) {
        return build().keyTyped(character);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return build().touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean handleDrag(int screenX, int screenY, int pointer) {
        return build().handleDrag(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return build().touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return build().mouseMoved(screenX, screenY);
    }

    @Override
    public boolean onScroll(float amountX, float amountY) {
        return build().onScroll(amountX, amountY);
    }

    /** The preferred size of the layout this builder builds (the one given to it, where given). */
    public PointF measure() {
        return getPosition();
    }

    /** Places the items within these bounds (as {@link #setBounds}). */
    public void place(float x, float y, float width, float height) {
        setBounds(x, y, width, height);
    }

    /** Forgets the preferred size given to the builder: it measures its items again. */
    public void reset() {
        preferred = null;
    }

    /** The preferred size of the items placed by this builder. */
    PointF measure(List<Positionable> items) {
        float along = 0, across = 0;
        int count = 0;
        for (Positionable item : items) {
            if (!item.isVisible()) continue;
            PointF size = item.getPreferredSize();
            along += horizontal() ? size.x : size.y;
            across = Math.max(across, horizontal() ? size.y : size.x);
            count++;
        }
        along += spacing * Math.max(0, count - 1);
        return horizontal() ? new PointF(along, across) : new PointF(across, along);
    }

    void place(List<Positionable> all, float x, float y, float width, float height) {
        List<Positionable> items = new ArrayList<>();
        for (Positionable item : all)
            if (item.isVisible()) items.add(item);
        int count = items.size();
        if (count == 0) return;
        boolean h = horizontal();
        float length = h ? width : height, depth = h ? height : width;
        float[] sizes = new float[count];
        float used = spacing * (count - 1);
        for (int i = 0; i < count; i++) {
            PointF size = items.get(i).getPreferredSize();
            sizes[i] = mode == 2 ? (length - spacing * (count - 1)) / count : (h ? size.x : size.y);
            used += mode == 2 ? 0 : sizes[i];
        }
        int expand = expandIndex >= 0 && expandIndex < count ? expandIndex : -1;
        if (expand >= 0 && mode != 2)
            sizes[expand] = Math.max(0, sizes[expand] + length - used);
        float total = mode == 2 || expand >= 0 ? length : used;
        float at = mode == 1 ? (length - total) / 2 : mode == 4 ? length - total : 0;
        for (int i = 0; i < count; i++) {
            Positionable item = items.get(i);
            PointF size = item.getPreferredSize();
            // a negative preferred size across the axis (a meter's -1) fills it
            float across = h ? size.y : size.x;
            float itemDepth = alignment == 0 || across < 0 ? depth : Math.min(depth, across);
            float offset = alignment == 1 ? (depth - itemDepth) / 2 : alignment == 3 ? depth - itemDepth : 0;
            if (h)
                item.setBounds(x + at, y + offset, sizes[i], itemDepth);
            else
                item.setBounds(x + offset, y + at, itemDepth, sizes[i]);
            at += sizes[i] + spacing;
        }
    }
}
