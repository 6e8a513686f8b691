package blob.levelmeter;

import blob.app.Application;
import blob.app.RunningApp;
import blob.color.ColorUtil;
import blob.geom.Rect;
import blob.widgets.GainRangeWidget;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The sliders' parts: where their knobs and range marks go; a range widget's on and off colours. */
class SliderTest {
    @Test
    void aDualKnobsTwoKnobsTakeTheirOwnPlaces() throws Exception {
        Application app = RunningApp.start();
        float[] ticks = RunningApp.onGlThread(() -> {
            Slider slider = new Slider(app.context);
            Slider.DualKnob part = new Slider.DualKnob();
            slider.setPart(part);
            slider.setBounds(0, 0, 200, 20);
            slider.setValue(1f);
            return new float[] {part.first.fillStyle.x, part.second.fillStyle.x};
        });
        assertTrue(ticks[0] < ticks[1], ticks[0] + " " + ticks[1]);
    }

    @Test
    void aVerticalSlidersRangeMarkLiesAlongItsTrack() throws Exception {
        Application app = RunningApp.start();
        float y = RunningApp.onGlThread(() -> {
            Slider slider = new Slider(app.context);
            Slider.VerticalFill part = new Slider.VerticalFill();
            slider.setPart(part);
            slider.setBounds(0, 0, 20, 200);
            Rect mark = new Rect();
            part.fillBounds(mark, 0.25f);
            return mark.y;
        });
        assertEquals(150f, y, 0.001f);
    }

    @Test
    void aRangeWidgetShowsItsOffColourWhileOff() throws Exception {
        Application app = RunningApp.start();
        float[] shown = RunningApp.onGlThread(() -> {
            GainRangeWidget widget = new GainRangeWidget(app.context);
            widget.setRangeText("#ff0000", "#00ff00");
            widget.setBounds(0, 0, 20, 20);
            app.renderer.begin();
            widget.draw(app.renderer, 1f);
            float drawn = app.renderer.getPackedColor();
            app.renderer.flushAndReset();
            return new float[] {drawn, ColorUtil.parse("#00ff00")};
        });
        assertEquals(shown[1], shown[0]);
    }
}
