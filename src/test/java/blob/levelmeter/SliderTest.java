package blob.levelmeter;

import blob.app.Application;
import blob.app.RunningApp;
import blob.color.ColorUtil;
import blob.widgets.GainRangeWidget;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The sliders' parts: where their knobs and range marks go; a range widget's on and off colours. */
class SliderTest {
    @Test
    void aRangeWidgetShowsItsOffColourWhileOff() throws Exception {
        Application app = RunningApp.start();
        float[] shown = RunningApp.onGlThread(() -> {
            GainRangeWidget widget = new GainRangeWidget(app.context);
            widget.setRangeText("#ff0000", "#00ff00");
            widget.setBounds(0, 0, 20, 20);
            app.renderer.a();
            widget.draw(app.renderer, 1f);
            float drawn = app.renderer.d();
            app.renderer.flushAndReset();
            return new float[] {drawn, ColorUtil.parse("#00ff00")};
        });
        assertEquals(shown[1], shown[0]);
    }
}
