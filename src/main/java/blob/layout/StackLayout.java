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
    /** Items beside the content, at its left and its right, as high as it. */
    private final List<Positionable> left = new ArrayList<>(), right = new ArrayList<>();

    public void addLeft(Positionable item) {
        left.add(item);
    }

    public void addRight(Positionable item) {
        right.add(item);
    }

    /** Whether {@link #addSidebar} adds at the right (else at the left). */
    public boolean sidebarRight;

    /** Adds a column beside the content, at the side sidebarRight says. */
    public void addSidebar(Positionable item) {
        if (sidebarRight) addRight(item);
        else addLeft(item);
    }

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
        Positionable content = this.content;
        if (!left.isEmpty() || !right.isEmpty()) {
            // the content with the items beside it: a row in which the content takes the width that is left
            RowLayout row = new RowLayout(0, spacing);
            left.forEach(row::add);
            row.expandIndex = content != null ? (int) left.stream().filter(Positionable::isVisible).count() : -1;
            if (content != null) row.add(content);
            right.forEach(row::add);
            content = row.build();
        }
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
