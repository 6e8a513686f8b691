package blob.display;

import blob.context.Context;
import blob.page.Page;

/** Where a console's session is shown: the program's UI context and the page on view when it was taken. */
public final class Display {
    public final Context context;
    public final Page content;

    public Display(Context context) {
        this.context = context;
        this.content = context == null ? null : context.currentPage();
    }
}
