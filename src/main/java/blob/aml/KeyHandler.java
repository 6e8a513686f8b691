package blob.aml;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

/** Passes key presses and releases, with whether a modifier is held, to a callback. */
public final class KeyHandler {
    private final Callback callback;

    public interface Callback {
        boolean onKey(int keyCode, boolean modifier, boolean down);
    }

    public KeyHandler(Callback callback) {
        this.callback = callback;
    }

    public boolean onKeyDown(int keyCode) {
        return callback.onKey(keyCode, modifier(), true);
    }

    public boolean onKeyUp(int keyCode) {
        return callback.onKey(keyCode, modifier(), false);
    }

    private static boolean modifier() {
        return Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT) || Gdx.input.isKeyPressed(Input.Keys.CONTROL_RIGHT)
                || Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT) || Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT);
    }
}
