package blob.app;

import blob.and.TextStyles;
import blob.clock.Clock;
import blob.context.Context;
import blob.host.Host;
import blob.navigation.Navigator;
import blob.render.Renderer;
import blob.amm.MixerScreen;
import blob.events.EventLog;
import blob.log.Log;
import blob.theme2.ThemeRepository;
import blob.ui.Widget;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;

import java.io.IOException;

/**
 * The program: builds the controller and the UI context, passes the window's input to the context
 * and draws it every frame through the render core.
 */
public class Application extends blob.webapi.WebApiContext implements ApplicationListener, Clock.Display {
    /** The setting (system property) of the web API's port on loopback; 0 picks a free one. */
    public static final String WEB_API_PORT = "blob.webapi.port";
    /** The web API; null until the program is created. */
    public blob.webapi.WebApi webApi;
    public TextStyles textStyles;
    public Renderer renderer;
    public MainController controller;
    public Context context;
    /** What the program logged. */
    public final EventLog events = new EventLog();
    private final Matrix4 projection = new Matrix4();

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
        Log.sink = events;
        controller = new ControllerFactory().build();
        Host host = controller.getHost();
        host.services = controller;
        textStyles = host.fonts;
        renderer = new Renderer(textStyles);
        ThemeRepository themes = new ThemeRepository(controller.getConfig());
        try {
            Widget.palette.applySkin(themes.parseThemeContent(ThemeRepository.getDefaultThemes().get(0)));
            Widget.palette.currentTheme = ThemeRepository.getDefaultThemes().get(0);
        } catch (IOException e) {
            throw new IllegalStateException("The default theme can't be read", e);
        }
        reload();
        networkSettings = controller.environment.storage.getConfig();
        webApi = new blob.webapi.WebApi(this, new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(),
                Integer.getInteger(WEB_API_PORT, 8045)));
        moduleListener = webApi;
        try {
            webApi.start();
        } catch (IOException e) {
            Log.warn("WebApi", "The web API can't start: " + e.getMessage());
        }
    }

    @Override
    public blob.services.AppServices getServices() {
        return new blob.services.AppServices(context);
    }

    @Override
    public blob.version.VersionInfo getVersion() {
        return controller.getVersionInfo();
    }

    /** Builds the UI context and its first screen anew, as after a change of theme. */
    @Override
    public void reload() {
        if (context != null)
            context.dispose();
        context = new Context(controller.getHost());
        Gdx.input.setInputProcessor(context);
        Clock clock = new Clock(controller, this, new Navigator(context));
        controller.setActiveDocument(clock);
        new MixerScreen(clock).show();
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void resize(int width, int height) {
        // y grows downwards; the depth that each draw gets grows from 0 towards 1
        projection.setToOrtho(0, width, height, 0, 0, -1);
        context.resize(width, height);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(Widget.palette.backgroundRed, Widget.palette.backgroundGreen, Widget.palette.backgroundBlue, 1f);
        Gdx.gl.glClearDepthf(0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        Gdx.gl.glDepthFunc(GL20.GL_GEQUAL);
        blob.clock.Clock.deltaTime = Gdx.graphics.getDeltaTime();
        blob.clock.Clock.frameNanos = (long) (blob.clock.Clock.deltaTime * 1e9);
        controller.update((int) (Gdx.graphics.getDeltaTime() * 1000));
        renderer.setProjectionMatrix(projection);
        renderer.initialize();
        renderer.begin();
        context.draw(renderer);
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
        if (webApi != null)
            webApi.stop();
        context.dispose();
        controller.dispose();
        renderer.dispose();
        textStyles.dispose();
    }
}
