package blob.page;

import blob.container.Container;
import blob.context.Context;
import blob.data.DataContainer;
import blob.menu.MenuItem;
import blob.ui.Widget;

/** A screen of the program: shown below the menu bar, with its title and menu entries there. */
public class Page extends Container {
    private String title;

    public Page(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        this.title = title;
        if (context.currentPage() == this)
            context.setTitle(title);
    }

    public String getTitle() {
        return title;
    }

    public void add(Widget child) {
        addChild(child);
    }

    public void show() {
        context.showScreen(this);
    }

    /** Leaves the page for the one shown before it. */
    public void close() {
        if (context.currentPage() == this)
            context.back();
    }

    /** Called when the page is left for good. */
    public void onClose() {
    }

    /** Takes back the state a remote view saved for this page; pages that keep state override it. */
    public void restoreState(DataContainer data) {
    }

    /** Adds the page's entries to the menu bar's "Add" menu. */
    public void fillAddMenu(MenuItem addItem) {
    }

    public void menuItemSelected(int id, Widget item) {
    }

    public float getPreferredWidth(float maxWidth) {
        return maxWidth;
    }

    public float getPreferredHeight(float maxHeight, float bottomPadding) {
        return maxHeight;
    }

    public void layout(float x, float y, float width, float height) {
        for (Widget child : children)
            child.setBounds(x, y, width, height);
    }

    @Override
    protected void layout() {
        layout(posX, posY, width, height);
    }
}
