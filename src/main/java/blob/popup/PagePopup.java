package blob.popup;

import blob.context.Context;
import blob.dialog.Dialog;
import blob.page.Page;
import blob.property.Property;

/** Opens the page whose id the value holds, where that page is open among the screens. */
public final class PagePopup extends Dialog {
    private final Property<Integer> pageId;

    public PagePopup(Context context, Property<Integer> pageId) {
        super(context);
        this.pageId = pageId;
    }

    @Override
    public void show() {
        Page page = pageId.get() == null ? null : context.findScreen(pageId.get());
        if (page != null)
            context.showScreen(page);
    }
}
