package blob.image;

import blob.context.Context;
import blob.render.Renderer;
import blob.ui.Widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An image of the program's resources (images/NAME.png), drawn turned about its centre by
 * {@link #rotation} degrees. An image the program does not ship is drawn as nothing.
 */
public final class RotatingImage extends Widget {
    public float rotation;
    private final Texture texture;
    private final TextureRegion region;

    public RotatingImage(Context context, String resource) {
        super(context);
        FileHandle file = Gdx.files.internal("images/" + resource + ".png");
        texture = file.exists() ? new Texture(file) : null;
        region = texture == null ? null : new TextureRegion(texture);
    }

    @Override
    protected void layout() {
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        if (region == null)
            return;
        renderer.setColorRgba(1, 1, 1, alpha);
        renderer.drawRotated(region, posX, posY, width / 2, height / 2, width, height, rotation);
    }

    @Override
    public void dispose() {
        if (texture != null)
            texture.dispose();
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
}
