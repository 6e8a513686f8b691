package blob.layout;


import java.util.ArrayList;
import java.util.List;

/**
 * A column of items at the top, the content below them taking the height that is left, and items at
 * the bottom; each spans the whole width.
 */
public class StackLayout extends LayoutBuilder {
    public Positionable content;
    private final List<Positionable> bottom = new ArrayList<>();

    public StackLayout(float spacing) {
        super(0, spacing);
    }

    public void setBase(Positionable item) {
        items.add(0, item);
    }

    public void addTop(Positionable item) {
        add(item);
    }

    public void addFirst(Positionable item) {
        items.add(0, item);
    }

    public void addLayout(LayoutBuilder layout) {
        add(layout.build());
    }

    public void addBottom(Positionable item) {
        bottom.add(item);
    }

    public void setFooter(Positionable item) {
        addBottom(item);
    }

    public void apply(float x, float y, float width, float height) {
        build().setBounds(x, y, width, height);
    }

    @Override
    public Layout build() {
        List<Positionable> all = new ArrayList<>(items);
        if (content != null) all.add(content);
        all.addAll(bottom);
        expandIndex = content != null ? items.size() : -1;
        return new Layout(this, all);
    }

    @Override
    protected final boolean horizontal() {
        return false;
    }


}
