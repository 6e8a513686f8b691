package blob.layout;

import blob.geom.PointF;

import java.util.List;

/** A box drawn behind a label at the top and the content below it; each spans the whole width. Without a label (null) the content fills the box. */
public class LabeledBox extends LayoutBuilder {
    public LabeledBox(Positionable label, Positionable box, Positionable content) {
        super(0, 0);
        add(label != null ? label : new BoxLayout(1).sized(0, 0));
        add(box);
        add(content);
    }

    @Override
    PointF measure(List<Positionable> items) {
        PointF label = items.get(0).getPreferredSize(), content = items.get(2).getPreferredSize();
        return new PointF(Math.max(label.x, content.x), label.y + content.y);
    }

    @Override
    void place(List<Positionable> items, float x, float y, float width, float height) {
        float top = Math.min(height, items.get(0).getPreferredSize().y);
        items.get(1).setBounds(x, y, width, height);
        items.get(0).setBounds(x, y, width, top);
        items.get(2).setBounds(x, y + top, width, height - top);
    }

    @Override
    protected final boolean horizontal() {
        return false;
    }
}
