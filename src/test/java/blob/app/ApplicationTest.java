package blob.app;

import blob.amm.MixerScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.ScreenUtils;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class ApplicationTest {
    /** The started program shows the console list, drawn through the renderer frame after frame. */
    @Test
    void startsOnTheConsoleList() throws Exception {
        Application app = RunningApp.start();
        for (int frame = 0; frame < 3; frame++) {
            int[] counts = RunningApp.onGlThread(() -> {
                Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
                int bar = 0, list = 0;
                for (int x = 0; x < pixmap.getWidth(); x++)
                    for (int y = 0; y < pixmap.getHeight(); y++) {
                        // read back bottom-up: the last rows are the top of the window
                        boolean bright = (pixmap.getPixel(x, y) >>> 24) > 200;
                        if (bright && y >= pixmap.getHeight() - 30) bar++;
                        else if (bright) list++;
                    }
                pixmap.dispose();
                return new int[]{bar, list};
            });
            assertTrue(counts[0] > 50, "menu bar text pixels: " + counts[0]);
            assertTrue(counts[1] > 200, "list text pixels: " + counts[1]);
        }
        assertTrue(RunningApp.onGlThread(() -> app.context.currentPage() instanceof MixerScreen));
    }
}
