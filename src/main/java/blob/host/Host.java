package blob.host;

import blob.and.TextStyles;
import blob.app.MainController;
import blob.context.Context;
import blob.hardware.DeviceInfo;
import blob.keys.PublicKeyProvider;
import blob.licensing2.LicenseManager;
import blob.licensing2.LicenseStore;
import blob.transfer.FileTransfer;
import blob.windows.ActivationWindow;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.File;

/** What the widgets take from the running program: its fonts and shared textures. */
public class Host {
    /** The app that licences must be for (or for "mixing-station", any of its apps). */
    private static final String APP_ID = "mixing-station-desktop";
    public final TextStyles fonts;
    /** The program's controller; set by whoever builds it. */
    public MainController services;
    /** The window that waits on the licence server for the licence page; null when none does. */
    public ActivationWindow pendingWindow;
    private LicenseStore licenses;
    private final Textures textures = new Textures();

    public Host(TextStyles fonts) {
        this.fonts = fonts;
    }

    /**
     * Lets the user bring files in from outside the program: opens the folder where files wait to be
     * imported, in the system's file manager.
     */
    public void requestImport(Context context) {
        File inbox = FileTransfer.inbox(services);
        inbox.mkdirs();
        Gdx.net.openURI(inbox.toURI().toString());
    }

    /** The program's licence store: the licence files of its folder, loaded at the first call. */
    public LicenseManager getLicenseManager() {
        if (licenses == null) {
            licenses = new LicenseStore(services.getConfig().directory.getPath(), new PublicKeyProvider(), new DeviceInfo(),
                    APP_ID, services.eventSink);
            licenses.load();
        }
        return licenses;
    }

    /** Closes the window, which no longer waits. */
    public void dismissWindow(ActivationWindow window) {
        window.close();
        if (pendingWindow == window)
            pendingWindow = null;
    }

    public final Textures textures() {
        return textures;
    }

    /** The shared textures with the fader's thumb and track as the fonts' atlas has them (the white pixel until it has). */
    public final Textures getSkin() {
        textures.thumb = fonts != null && fonts.fader != null ? fonts.fader : textures.whitePixel;
        textures.track = fonts != null && fonts.faderBg != null ? fonts.faderBg : textures.whitePixel;
        return textures;
    }

    public static final class Textures {
        /** One white pixel: tinted and stretched, it fills rectangles. */
        public final TextureRegion whitePixel;
        /** A fader's thumb and track; set by {@link Host#getSkin}. */
        public TextureRegion thumb, track;

        Textures() {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(1, 1, 1, 1);
            pixmap.fill();
            whitePixel = new TextureRegion(new Texture(pixmap));
            pixmap.dispose();
        }
    }
}
