package blob.container;

import blob.context.Context;
import blob.input.InputHandler;
import blob.render.Renderer;
import blob.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget made of child widgets: draws them in order and passes input to them, the last drawn
 * (topmost) first. Touches go to the children only: a container that takes touches itself, as a
 * scroll pane does, handles them with handleTouchDown/onDrag/handleTouchUp.
 */
public class Container extends Widget {
    public final List<Widget> children = new ArrayList<>();

    public Container(Context context) {
        super(context);
    }

    public Container(Context context, Widget child) {
        this(context);
        addChild(child);
    }

    public void addChild(Widget child) {
        children.add(child);
        child.parent = this;
    }

    public void removeChild(Widget child) {
        children.remove(child);
    }

    /** Takes the children away. */
    @Override
    public void clear() {
        children.clear();
    }

    @Override
    public boolean hasContent() {
        return !children.isEmpty();
    }

    public void addActor(Widget child) {
        addChild(child);
    }

    /** How the container is shown: compact where it is narrow, as on a phone. */
    public DisplayState displayState() {
        return new DisplayState(width < blob.metrics.Dimens.unitWidth * 16);
    }

    /** How a container is shown (see {@link #displayState()}). */
    public static final class DisplayState {
        public final boolean compact;

        public DisplayState(boolean compact) {
            this.compact = compact;
        }
    }

    /** Places the children by the layout of {@link #buildLayout()}, where it gives one. */
    @Override
    protected void layout() {
        InputHandler layout = buildLayout();
        if (layout != null)
            layout.setBounds(posX, posY, width, height);
    }

    /** Shows (expanded) or hides the container's children, as a section folds. */
    public void setExpanded(boolean expanded) {
        for (Widget child : children)
            child.setVisible(expanded);
    }

    /** Places the children again within the current bounds, after a change of what they show. */
    public void invalidate() {
        layout();
    }

    /** The layout the children are placed by; null for a container that places them itself. */
    public InputHandler buildLayout() {
        return null;
    }

    @Override
    public void update() {
        for (int i = 0; i < children.size(); i++)
            children.get(i).update();
    }

    @Override
    public void dispose() {
        for (int i = 0; i < children.size(); i++)
            children.get(i).dispose();
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        for (int i = 0; i < children.size(); i++) {
            Widget child = children.get(i);
            if (child.isVisible())
                child.draw(renderer, alpha);
        }
    }

    @Override
    public boolean onTouchDown(float x, float y, int button) {
        return false;
    }

    @Override
    public void onTouchDragged(float x, float y) {
    }

    @Override
    public void onTouchUp(float x, float y, int button) {
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget child = children.get(i);
            if (child.isVisible() && child.touchDown(screenX, screenY, pointer, button))
                return true;
        }
        return false;
    }

    @Override
    public boolean handleDrag(int screenX, int screenY, int pointer) {
        boolean handled = false;
        for (int i = children.size() - 1; i >= 0; i--)
            handled |= children.get(i).handleDrag(screenX, screenY, pointer);
        return handled;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean handled = false;
        // a click may change the children (a menu action that leaves the page)
        List<Widget> current = new ArrayList<>(children);
        for (int i = current.size() - 1; i >= 0; i--)
            handled |= current.get(i).touchUp(screenX, screenY, pointer, button);
        return handled;
    }

    /** The child under the mouse, not itself a container: it has the focus (a knob or fader takes the wheel with it). */
    private Widget hovered;

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        boolean handled = false;
        Widget over = null;
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget child = children.get(i);
            if (!child.isVisible())
                continue;
            handled |= child.mouseMoved(screenX, screenY);
            if (over == null && !(child instanceof Container) && child.containsPoint(screenX, screenY))
                over = child;
        }
        if (over != hovered) {
            if (hovered != null)
                hovered.onFocusChanged(false);
            hovered = over;
            if (over != null && over.canFocus())
                over.onFocusChanged(true);
        }
        return handled;
    }

    @Override
    public boolean onScroll(float amountX, float amountY) {
        for (int i = children.size() - 1; i >= 0; i--)
            if (children.get(i).isVisible() && children.get(i).onScroll(amountX, amountY))
                return true;
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        for (int i = children.size() - 1; i >= 0; i--)
            if (children.get(i).isVisible() && children.get(i).onKeyDown(keyCode))
                return true;
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        for (int i = children.size() - 1; i >= 0; i--)
            if (children.get(i).isVisible() && children.get(i).keyTyped(character))
                return true;
        return false;
    }
}
