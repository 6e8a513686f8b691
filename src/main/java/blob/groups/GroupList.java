package blob.groups;

import blob.container.Container;
import blob.context.Context;
import blob.layout.StackLayout;
import blob.scroll.VerticalScrollPane;

import java.util.ArrayList;
import java.util.List;

/** A scrolling list of titled groups: the groups' widgets stand in the list's scroll pane; the subclass places them in {@link #layoutContent()}. */
public abstract class GroupList<G extends Group> extends Container {
    public final List<G> groups = new ArrayList<>();
    public final VerticalScrollPane scrollPane;

    protected GroupList(Context context) {
        super(context);
        scrollPane = new VerticalScrollPane(context);
        addChild(scrollPane);
    }

    /** Places the list's widgets within its bounds. */
    public abstract void layoutContent();

    @Override
    protected void layout() {
        layoutContent();
    }

    /** The layouts the list may be placed by. */
    protected final Layouts createLayout() {
        return new Layouts();
    }

    /** Called as the list is disposed. */
    public void onDispose() {
    }

    @Override
    public void dispose() {
        onDispose();
        super.dispose();
    }

    /** The layouts a group list is placed by. */
    public static final class Layouts {
        /** A stack with the spacing; its sidebar (if added) on the right or the left. */
        public StackLayout stack(float spacing, boolean sidebarRight) {
            StackLayout stack = new StackLayout(spacing);
            stack.sidebarRight = sidebarRight;
            return stack;
        }
    }
}
