package blob.layout;

import blob.geom.PointF;
import blob.geom.Rect;
import blob.input.InputHandler;

import java.util.List;

/** A built layout: places its items within the bounds it gets and passes input on to them. */
public final class Layout implements InputHandler {
    private final LayoutBuilder builder;
    private final List<Positionable> items;
    private final PointF preferred;
    private float x, y, width, height;

    Layout(LayoutBuilder builder, List<Positionable> items) {
        this.builder = builder;
        this.items = items;
        this.preferred = builder.measure(items);
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        builder.place(items, x, y, width, height);
    }

    public void place(float x, float y, float width, float height) {
        setBounds(x, y, width, height);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public Rect getRect() {
        return new Rect(x, y, width, height);
    }

    @Override
    public void setPosition(float width, float height) {
        preferred.x = width;
        preferred.y = height;
    }

    @Override
    public void setBoundsX(float width) {
        preferred.x = width;
    }

    @Override
    public void setBoundsY(float height) {
        preferred.y = height;
    }

    @Override
    public PointF getPosition() {
        return preferred;
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        for (Positionable item : items)
            if (item instanceof InputHandler && ((InputHandler) item).onKeyDown(keyCode)) return true;
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        for (Positionable item : items)
            if (item instanceof InputHandler && ((InputHandler) item).onKeyUp(keyCode)) return true;
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        for (Positionable item : items)
            if (item instanceof InputHandler && ((InputHandler) item).keyTyped(character)) return true;
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (Positionable item : items)
            if (item instanceof InputHandler && item.isVisible()
                    && ((InputHandler) item).touchDown(screenX, screenY, pointer, button)) return true;
        return false;
    }

    @Override
    public boolean handleDrag(int screenX, int screenY, int pointer) {
        boolean handled = false;
        for (Positionable item : items)
            if (item instanceof InputHandler) handled |= ((InputHandler) item).handleDrag(screenX, screenY, pointer);
        return handled;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean handled = false;
        for (Positionable item : items)
            if (item instanceof InputHandler) handled |= ((InputHandler) item).touchUp(screenX, screenY, pointer, button);
        return handled;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        boolean handled = false;
        for (Positionable item : items)
            if (item instanceof InputHandler) handled |= ((InputHandler) item).mouseMoved(screenX, screenY);
        return handled;
    }

    @Override
    public boolean onScroll(float amountX, float amountY) {
        for (Positionable item : items)
            if (item instanceof InputHandler && ((InputHandler) item).onScroll(amountX, amountY)) return true;
        return false;
    }
}
