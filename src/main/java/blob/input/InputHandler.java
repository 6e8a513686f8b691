package blob.input;

import blob.layout.Positionable;

/** Takes the input of the window: keys, touches (screen coordinates, y down) and scrolling. */
public interface InputHandler extends Positionable {
    boolean onKeyDown(int keyCode);

    boolean onKeyUp(int keyCode);

    boolean keyTyped(char character);

    boolean touchDown(int screenX, int screenY, int pointer, int button);

    boolean handleDrag(int screenX, int screenY, int pointer);

    boolean touchUp(int screenX, int screenY, int pointer, int button);

    boolean mouseMoved(int screenX, int screenY);

    boolean onScroll(float amountX, float amountY);
}
