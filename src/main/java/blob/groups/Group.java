package blob.groups;

import blob.buttons.Button;
import blob.container.Container;
import blob.context.Context;
import blob.geom.PointF;
import blob.label.Label;
import blob.metrics.Dimens;
import blob.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of a {@link GroupList}: its widgets (the title first, then its items) stand in the
 * list's scroll pane; the group places them, the items in rows of equal cells.
 */
public class Group extends Container {
    public float spacing = Dimens.spacing;
    public final List<Button> buttons = new ArrayList<>();
    public final List<Widget> widgets = new ArrayList<>();
    private final GroupList<?> list;
    private final Label title;
    private float cellWidth = Dimens.knobWidth, cellHeight = Dimens.knobHeight;

    public Group(Context context, String title, GroupList<?> list) {
        super(context);
        this.list = list;
        this.title = new Label(context, title, 3);
        widgets.add(this.title);
    }

    /** Adds an item to the group (the list's scroll pane draws it). */
    @Override
    public void addActor(Widget item) {
        widgets.add(item);
    }

    /** Measures the items: each cell takes the largest item's size. */
    public void arrange() {
        for (int i = 1; i < widgets.size(); i++) {
            Widget item = widgets.get(i);
            PointF size = item instanceof Container && ((Container) item).buildLayout() != null
                    ? ((Container) item).buildLayout().getPreferredSize() : item.getPreferredSize();
            cellWidth = Math.max(cellWidth, size.x);
            cellHeight = Math.max(cellHeight, size.y);
        }
    }

    private int columns(float width) {
        return Math.max(1, (int) ((width + spacing) / (cellWidth + spacing)));
    }

    @Override
    public PointF getPreferredSize() {
        float width = list.scrollPane.width > 0 ? list.scrollPane.width : (cellWidth + spacing) * 4;
        int rows = (widgets.size() - 2) / columns(width) + 1;
        bounds.set(width, Dimens.lineHeight + rows * (cellHeight + spacing));
        return bounds;
    }

    @Override
    protected void layout() {
        title.setBounds(posX, posY, width, Dimens.lineHeight);
        int columns = columns(width);
        for (int i = 1; i < widgets.size(); i++)
            widgets.get(i).setBounds(posX + (i - 1) % columns * (cellWidth + spacing),
                    posY + Dimens.lineHeight + (i - 1) / columns * (cellHeight + spacing), cellWidth, cellHeight);
    }
}
