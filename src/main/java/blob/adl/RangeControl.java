package blob.adl;

import blob.app.AppContext;
import blob.container.Container;
import blob.context.Context;
import blob.theme.UiTheme;
import blob.ui.Widget;

/** Holds a source's own view of a console, in the whole of its bounds. */
public class RangeControl extends Container {
    public final AppContext<?> appContext;
    public final UiTheme theme;
    private Widget view;

    public RangeControl(Context context, AppContext<?> appContext, UiTheme theme) {
        super(context);
        this.appContext = appContext;
        this.theme = theme;
    }

    public void bind(Widget view) {
        if (this.view != null)
            children.remove(this.view);
        this.view = view;
        addChild(view);
    }

    @Override
    protected void layout() {
        if (view != null)
            view.setBounds(posX, posY, width, height);
    }
}
