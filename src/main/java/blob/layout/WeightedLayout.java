package blob.layout;

import java.util.ArrayList;
import java.util.List;

/** Items one below the other (across 0: side by side), sharing the length by their weights. */
public class WeightedLayout extends LayoutBuilder {
    private final boolean vertical;
    private final List<Float> weights = new ArrayList<>();

    public WeightedLayout(int vertical) {
        super(0, 0);
        this.vertical = vertical != 0;
    }

    public void add(Positionable item, float weight) {
        add(item);
        weights.add(weight);
    }

    @Override
    void place(List<Positionable> items, float x, float y, float width, float height) {
        float total = 0;
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).isVisible()) total += weights.get(i);
        float at = 0, length = vertical ? height : width;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isVisible() || total <= 0) continue;
            float size = length * weights.get(i) / total;
            if (vertical) items.get(i).setBounds(x, y + at, width, size);
            else items.get(i).setBounds(x + at, y, size, height);
            at += size;
        }
    }

    @Override
    protected final boolean horizontal() {
        return !vertical;
    }
}
