package blob.button;

import blob.container.ContentContainer;
import blob.context.Context;
import blob.ui.ClickListener;
import blob.ui.Widget;

/** Makes a widget clickable: a touch released on it calls {@link #onClick} with the wrapper's id. */
public class ClickableWrapper<T extends Widget> extends ContentContainer<T> {
    public final int id;
    public ClickListener onClick;

    public ClickableWrapper(Context context, T content, int id) {
        super(context, content);
        this.id = id;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return handleTouchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return handleTouchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean onTouchDown(float x, float y, int button) {
        return true;
    }

    @Override
    public void onTouchUp(float x, float y, int button) {
        if (onClick != null && containsPoint(x + posX, y + posY)) onClick.onClick(id);
    }
}
