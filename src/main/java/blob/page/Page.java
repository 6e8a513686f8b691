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

    /** Called each time the page is shown. */
    public void onStart() {
    }

    /** Builds the menu bar's entries for this page: by default an "Add" menu that the page fills. */
    public void buildMenu(MenuItem menu) {
        fillAddMenu(menu.addGroup("Add", "add", 0));
    }

    /** Adds the page's entries to the menu bar's "Add" menu. */
    public void fillAddMenu(MenuItem addItem) {
    }

    public void menuItemSelected(int id, Widget item) {
    }

    public float getPreferredWidth(float maxWidth) {
        return computeWidth(0, maxWidth);
    }

    public float getPreferredHeight(float maxHeight, float bottomPadding) {
        return Math.min(maxHeight, computeHeight(width));
    }

    /** The width the page wants, from minWidth up to maxWidth: by default all of it. */
    public float computeWidth(float minWidth, float maxWidth) {
        return maxWidth;
    }

    /** The height the page wants at the width: by default all that it is given. */
    public float computeHeight(float maxWidth) {
        return Float.MAX_VALUE;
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
