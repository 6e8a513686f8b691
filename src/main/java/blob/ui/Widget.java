/*
 * Base class for UI elements. A container places a widget with setBounds, which stores the
 * laid-out rectangle in posX, posY, width and height and then calls layout, while bounds holds the
 * position or size the widget asks for. Touch input goes through handleTouchDown, onDrag and
 * handleTouchUp. These test the rectangle and the active flag, turn screen coordinates into local
 * ones and pass them to the abstract hooks. The pointer that started a touch is kept, so only that
 * pointer's drag and release reach the widget. Listeners run in the order added, and the frame
 * helpers draw with a shared white-pixel region.
 */
package blob.ui;

import blob.layout.Positionable;
import blob.input.InputHandler;
import blob.annotation.Bindable;
import blob.metrics.Dimens;
import blob.container.Container;
import blob.context.Context;
import blob.geom.PointF;
import blob.geom.Rect;
import blob.action.Action;
import blob.color.Color;
import blob.render.Renderer;
import blob.theme.UiTheme;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public abstract class Widget implements Positionable, InputHandler {
    public static final UiTheme palette = new UiTheme();
    /**
     * Shared by every widget; each constructor sets it again from its context's textures.
     */
    public static TextureRegion batch;
    public final Context context;
    public float posX, posY;
    public float width, height;
    public boolean active = true;
    public Container parent;
    private boolean visible = true;
    /**
     * Asked-for position or size, starting at the default dimensions; the laid-out rectangle lives
     * in posX, posY, width and height instead.
     */
    protected final PointF bounds = new PointF(Dimens.defaultX, Dimens.defaultY);
    protected int touchPointer;
    protected boolean touched = false;
    private static final float[] tempVertices = new float[20];
    private final List<Action> listeners = new ArrayList<>();

    public Widget(Context context) {
        this.context = context;
        batch = context.host.textures().whitePixel;
    }

    public final void addListener(Action listener) {
        listeners.add(listener);
    }

    public final <T extends Action> T findListener(Class<T> cls) {
        // Returns the first listener, in the order added, whose class is cls or a subclass of it;
        // null if there is none.
        for (Action l : listeners) {
            if (cls.isAssignableFrom(l.getClass()))
                try {
                    return cls.cast(l);
                } catch (ClassCastException ignored) {
                }
        }
        return null;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Called once a frame before drawing. */
    public void update() {
    }

    /** Releases what the widget holds. */
    public void dispose() {
    }

    /** Takes the widget out of its container. */
    public void detach() {
        if (parent != null)
            parent.children.remove(this);
        parent = null;
        // onDetach runs even when the widget had no parent.
        onDetach();
    }

    /** Called when the widget is taken out of its container: lets go of what it listens to. */
    public void onDetach() {
    }

    /** Takes away what the widget shows, before it is filled again; nothing here. */
    public void clear() {
    }

    /** Whether the widget shows anything; one that is not filled always does. */
    public boolean hasContent() {
        return true;
    }

    public void destroy() {
        detach();
        dispose();
    }

    @Override
    public Rect getRect() {
        // A new Rect on each call, built from the laid-out values rather than from bounds.
        return new Rect(posX, posY, width, height);
    }

    public void onPause(int screenId) {
    }

    /** Called when the screen that shows the widget is hidden. */
    public void onHide() {
    }

    @Override
    public void setPosition(float x, float y) {
        bounds.set(x, y);
    }

    @Override
    @Bindable
    public void setBoundsX(float x) {
        bounds.x = x;
    }

    @Override
    @Bindable
    public void setBoundsY(float y) {
        bounds.y = y;
    }

    /** Sets the size the widget asks for. */
    public void setSize(float width, float height) {
        bounds.set(width, height);
    }

    /** Space a widget keeps on each side of its content; labels and buttons add it to the width they ask for. */
    protected float padding;

    public void setPadding(float padding) {
        this.padding = padding;
    }

    @Override
    public PointF getPosition() {
        // Returns the bounds object itself, so a caller that changes it changes the widget's
        // asked-for position.
        return bounds;
    }

    public boolean containsPoint(float x, float y) {
        // Edges count as inside: a widget at 10,10 sized 20 by 20 contains 30,30 but not 30.1,30.
        return x >= posX && y >= posY && x <= posX + width && y <= posY + height;
    }

    public boolean containsPointRelative(float x, float y) {
        // x and y are offsets from posX and posY, turned back into screen values.
        return containsPoint(posX + x, posY + y);
    }

    protected static boolean isNear(float x, float y, float cx, float cy, float padding) {
        // Tests a square of half-side padding around cx, cy, edges included: with cx 10, cy 5 and
        // padding 2, any x from 8 to 12 with y from 3 to 7 passes.
        return x <= cx + padding && x >= cx - padding && y <= cy + padding && y >= cy - padding;
    }

    public void fireListeners() {
        for (Action l : listeners)
            l.run();
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        this.posX = x;
        this.posY = y;
        this.width = width;
        this.height = height;
        // layout runs after all four fields are set, so it sees the new rectangle.
        layout();
    }

    protected abstract void layout();

    public abstract void draw(Renderer renderer, float alpha);

    public abstract boolean onTouchDown(float x, float y, int button);

    public abstract void onTouchDragged(float x, float y);

    public abstract void onTouchUp(float x, float y, int button);

    public boolean canFocus() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return handleTouchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean handleDrag(int screenX, int screenY, int pointer) {
        return onDrag(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return handleTouchUp(screenX, screenY, pointer, button);
    }

    public boolean handleTouchDown(int x, int y, int pointer, int button) {
        // Points outside the rectangle, or any touch on an inactive widget, are refused before the
        // hook runs.
        if (!containsPoint(x, y) || !active)
            return false;
        // The hook gets local coordinates: screen 110,60 on a widget at 100,50 becomes 10,10. Only
        // a true result claims the pointer.
        if (onTouchDown(x - posX, y - posY, button)) {
            touchPointer = pointer;
            touched = true;
            return true;
        }
        return false;
    }

    public boolean onDrag(int screenX, int screenY, int pointer) {
        // Drags from other pointers, or drags with no claimed touch, return false.
        if (touched && pointer == touchPointer) {
            onTouchDragged(screenX - posX, screenY - posY);
            return true;
        }
        return false;
    }

    public boolean handleTouchUp(int screenX, int screenY, int pointer, int button) {
        if (!(touched && pointer == touchPointer)) return false;
        onTouchUp(screenX - posX, screenY - posY, button);
        touched = false;
        // With touched false and pointer -1, drags are refused until the next claimed touch down.
        touchPointer = -1;
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean onScroll(float amountX, float amountY) {
        return false;
    }

    /**
     * Draws four strips of thickness size along the edges, and the corners are covered twice. With
     * 0,0,100,50 and size 1, it draws the bottom 100x1 at y 0, the left 1x50, the top at y 49 and
     * the right at x 99.
     */
    public static void drawFrame(Renderer renderer, float fx, float fy, float fw, float fh, float size) {
        renderer.drawTexture(batch, fx, fy, fw, size); // bottom
        renderer.drawTexture(batch, fx, fy, size, fh); // left
        renderer.drawTexture(batch, fx, fy + fh - size, fw, size); // top
        renderer.drawTexture(batch, fx + fw - size, fy, size, fh); // right
    }

    public final void renderBorder(Renderer renderer) {
        // The outline colour stays set on the renderer afterwards.
        renderer.setColor(Color.outline);
        drawFrame(renderer, posX, posY, width, height, 1.0f);
    }

    public void onFocusChanged(boolean state) {

    }

    public boolean isDragging() {
        return false;
    }
}
