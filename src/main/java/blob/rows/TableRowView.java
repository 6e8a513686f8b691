package blob.rows;

import blob.context.Context;
import blob.label.Label;
import blob.metrics.Dimens;
import blob.property.Property;
import blob.render.Renderer;
import blob.ui.Widget;

import com.badlogic.gdx.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of a table row: a label for each cell, side by side. A click on it, or a long press
 * or a right click for its context menu, goes to its listener.
 */
public class TableRowView extends Widget {
    /** Told of clicks on rows. */
    public interface Listener {
        void onRowClicked(int row);

        void onRowLongClicked(int row);
    }

    public final List<Widget> cells;
    /** The share of the width of each cell. */
    public float[] weights;
    public Listener listener;
    /** The place of the row in its table, and the row it shows. */
    public int row;
    public Object item;
    private boolean pressed, longClicked;
    private float downX, downY;
    private final float pressedColor;

    public TableRowView(Context context, int count) {
        super(context);
        cells = new ArrayList<>(count);
        pressedColor = blob.color.ColorUtil.parse(palette.skin.getRule("table").section.getValue("border-color"));
    }

    public void add(Widget cell) {
        cells.add(cell);
    }

    /** Shows the row: each cell the text of its property. */
    public void bind(Property[] updates, Object item) {
        this.item = item;
        for (int i = 0; i < cells.size() && i < updates.length; i++) {
            ((Label) cells.get(i)).setText((String) updates[i].get());
        }
    }

    @Override
    protected void layout() {
        float total = 0;
        for (int i = 0; i < cells.size(); i++) {
            total += weights[i];
        }
        float x = posX;
        for (int i = 0; i < cells.size(); i++) {
            float w = width * weights[i] / total;
            cells.get(i).setBounds(x, posY, w, height);
            x += w;
        }
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        if (pressed) {
            renderer.setPackedColor(pressedColor);
            renderer.drawTexture(batch, posX, posY, width, height);
        }
        for (Widget cell : cells)
            cell.draw(renderer, alpha);
    }

    @Override
    public boolean onTouchDown(float localX, float localY, int pointer) {
        pressed = true;
        longClicked = false;
        downX = localX;
        downY = localY;
        return true;
    }

    @Override
    public void onTouchDragged(float x, float y) {
        if (pressed && Math.abs(x - downX) + Math.abs(y - downY) > Dimens.touchSlop) {
            onTouchCancel();
        }
    }

    @Override
    public void onTouchUp(float localX, float localY, int pointer) {
        if (!pressed) {
            return;
        }
        pressed = false;
        if (longClicked || !containsPointRelative(localX, localY)) {
            return;
        }
        if (pointer == Input.Buttons.RIGHT) {
            listener.onRowLongClicked(row);
        } else {
            listener.onRowClicked(row);
        }
    }

    @Override
    public void dispose() {
        for (Widget cell : cells)
            cell.dispose();
    }

    /** The touch became something else, such as a scroll: no click comes of it. */
    public boolean onTouchCancel() {
        pressed = false;
        return true;
    }

    /** A long press on the row: opens its context menu; the touch then ends without a click. */
    public void onLongClick(int row) {
        longClicked = true;
        pressed = false;
        listener.onRowLongClicked(row);
    }
}
