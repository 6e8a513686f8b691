package blob.meter;

import blob.app.Application;
import blob.app.RunningApp;
import blob.clock.Clock;
import blob.dsp.Sample;
import blob.mixer.ChannelContext;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A meter falls back by the theme's decay and holds its peak for the hold time, in its band's colour; a bar meter lights the bars up to its level. */
class MeterTest {
    @Test
    void aPeakIsHeldThenFallsToTheLevel() {
        PeakMeter.PeakHold hold = new PeakMeter.PeakHold(100);
        Sample level = new Sample();
        level.setLevel(-120f);
        level.set(-6f);
        level.set(-20f);
        Clock.frameNanos = 30_000_000L;
        for (int frame = 0; frame < 3; frame++)
            hold.update(level.getLevel(), level);
        assertEquals(-6f, level.getLevel());
        for (int frame = 0; frame < 2; frame++)
            hold.update(level.getLevel(), level);
        assertEquals(-20f, level.getLevel());
    }

    @Test
    void theShownLevelFallsByTheDecay() throws Exception {
        Application app = RunningApp.start();
        float[] shown = RunningApp.onGlThread(() -> {
            PeakMeter meter = new PeakMeter(app.context, new ChannelContext(new blob.aac.MixerConfig(blob.aew.MixerType.SQ, "", java.util.List.of(), 0), null, true));
            Sample level = new Sample();
            meter.setSource(level);
            meter.setBounds(0, 0, 10, 200);
            app.renderer.begin();
            level.set(-6f);
            Clock.deltaTime = 0f;
            meter.draw(app.renderer, 1f);
            float first = meter.level;
            level.set(-120f);
            Clock.deltaTime = 0.5f;
            meter.draw(app.renderer, 1f);
            app.renderer.flushAndReset();
            return new float[] {first, meter.level};
        });
        assertEquals(-6f, shown[0]);
        assertEquals(-16f, shown[1], 0.001f);
    }

    /** A bar meter lights its bars up to the level and leaves those above it off. */
    @Test
    void aBarMeterLightsTheBarsUpToTheLevel() throws Exception {
        Application app = RunningApp.start();
        float[] shown = RunningApp.onGlThread(() -> {
            BarMeter meter = new BarMeter(app.context, new blob.levels.Levels());
            blob.di.Signal level = new blob.di.Signal();
            level.set(-10f);
            meter.setSource(level);
            meter.setBounds(0, 0, 10, 200);
            app.renderer.begin();
            meter.draw(app.renderer, 1f);
            float top = app.renderer.getPackedColor();
            app.renderer.flushAndReset();
            return new float[] {top, meter.colors.redOff};
        });
        assertEquals(shown[1], shown[0]);
    }

    /** The held peak's cell is drawn in the colour of the band it is in. */
    @Test
    void aHeldPeakIsDrawnInTheColourOfItsBand() throws Exception {
        Application app = RunningApp.start();
        float[] shown = RunningApp.onGlThread(() -> {
            PeakMeter meter = new PeakMeter(app.context, new ChannelContext(new blob.aac.MixerConfig(blob.aew.MixerType.SQ, "", java.util.List.of(), 0), null, true));
            Sample level = new Sample();
            level.setLevel(-120f);
            meter.setSource(level);
            meter.setBounds(0, 0, 10, 400);
            level.set(-17f);
            app.renderer.begin();
            meter.draw(app.renderer, 1f);
            float peak = app.renderer.getPackedColor();
            app.renderer.flushAndReset();
            return new float[] {peak, meter.colors.yellowOn};
        });
        assertEquals(shown[1], shown[0]);
    }
}
