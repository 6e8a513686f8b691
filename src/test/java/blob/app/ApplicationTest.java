package blob.app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.ScreenUtils;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApplicationTest {
    /** The started program draws its title with the font cache through the renderer, frame after frame. */
    @Test
    void drawsTheTitleEveryFrame() throws Exception {
        for (int frame = 0; frame < 3; frame++) {
            int[] counts = RunningApp.onGlThread(() -> {
                Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
                int bright = 0, brightBelow = 0;
                for (int x = 0; x < pixmap.getWidth(); x++)
                    for (int y = 0; y < pixmap.getHeight(); y++) {
                        // read back bottom-up: the last rows are the top of the window
                        boolean isBright = (pixmap.getPixel(x, y) >>> 24) > 200;
                        if (isBright && y >= pixmap.getHeight() - 100) bright++;
                        else if (isBright) brightBelow++;
                    }
                pixmap.dispose();
                return new int[]{bright, brightBelow};
            });
            assertTrue(counts[0] > 200, "title pixels: " + counts[0]);
            assertEquals(0, counts[1]);
        }
    }
}
