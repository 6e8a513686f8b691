package blob.app;

import blob.and.FontAtlasLoader;
import blob.and.TextStyles;
import blob.render.Renderer;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.math.Matrix4;

/**
 * The program: opens the window and draws every frame through the render core.
 */
public class Application implements ApplicationListener {
    public TextStyles textStyles;
    public Renderer renderer;
    private final Matrix4 projection = new Matrix4();
    private BitmapFontCache title;

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Mixing Station");
        config.setWindowedMode(1280, 800);
        // the renderer orders its layers by depth
        config.setBackBufferConfig(8, 8, 8, 8, 24, 0, 0);
        config.disableAudio(true);
        new Lwjgl3Application(new Application(), config);
    }

    @Override
    public void create() {
        textStyles = new TextStyles(FontAtlasLoader.findFontInfo("open"));
        renderer = new Renderer(textStyles);
        BitmapFont font = textStyles.getSprite(TextStyles.SIZE_XL);
        title = font.newFontCache();
        title.setText("Mixing Station", 40, 40);
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void resize(int width, int height) {
        // y grows downwards; the depth that each draw gets grows from 0 towards 1
        projection.setToOrtho(0, width, height, 0, 0, -1);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0.12f, 0.12f, 0.13f, 1f);
        Gdx.gl.glClearDepthf(0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        Gdx.gl.glDepthFunc(GL20.GL_GEQUAL);
        renderer.setProjectionMatrix(projection);
        renderer.initialize();
        renderer.a();
        for (int page = 0; page < title.getFont().getRegions().size; page++)
            renderer.a(title.getFont().getRegion(page).getTexture(), title.getVertices(page), 0,
                    title.getVertexCount(page));
        renderer.flushAndReset();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        renderer.dispose();
        textStyles.dispose();
    }
}
