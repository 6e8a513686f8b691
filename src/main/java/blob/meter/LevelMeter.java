/*
 * Draws a vertical level meter for one Signal source, stacked in three bands of cells whose dB
 * ranges come from a Levels configuration. The constructor has the factory build a MeterRenderer,
 * links it back to the meter, loads colors from a skin section, and applies ranges from the app
 * context if there is one. layout must run after setConfig, because it reads the three ranges to
 * size each band, and it ends by calling the renderer's reset. Each draw lets the held level
 * decay, raises it to the source's value and hands painting to the renderer, which reads the
 * meter's fields directly.
 */
package blob.meter;

import blob.app.AppContext;
import blob.clock.Clock;
import blob.context.Context;
import blob.css.CssDocument;
import blob.levels.Curve;
import blob.levels.Levels;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.di.Signal;
import blob.theme.Theme;
import blob.ui.Widget;

public class LevelMeter<T extends Signal> extends Widget {
    public float cellHeight;
    float gap = 0.0f;
    float barSize = 0.0f;
    protected int segmentCount;
    int redCount;
    int yellowCount;
    int greenCount;
    protected float highStep;
    protected float midStep;
    protected float lowStep;
    protected float originX = 0.0f;
    /**
     * -120 is the floor of the held level: setSource resets to it, and draw decays the level only
     * while it is above it.
     */
    protected float level = -120.0f;
    protected final MeterColors colors = new MeterColors();
    protected final MeterRenderer renderer;
    protected T source;
    Curve.Span redRange;
    Curve.Span yellowRange;
    Curve.Span greenRange;

    /**
     * Uses the "meter" skin section for colors.
     */
    public LevelMeter(Context context, AppContext<?> appContext,
                      int channel, RendererFactory<T> rendererFactory) {
        this(context, appContext, channel, rendererFactory, "meter");
    }

    public LevelMeter(Context context, AppContext<?> appContext,
                      int channel, RendererFactory<T> rendererFactory, String styleName) {
        super(context);
        renderer = rendererFactory.createRenderer(channel);
        renderer.meter = this;
        CssDocument.Section style = palette.skin.section(styleName);
        colors.load(style);
        bounds.x = Dimens.unit;
        bounds.y = -1.0f;
        // Without an app context the ranges stay unset, so setConfig must be called before layout
        // or positionOf.
        if (appContext == null) return;
        setConfig(appContext.meterSettings.levels);
    }

    public final MeterColors getColors() {
        return colors;
    }

    /**
     * Walks the bands upward from the bottom edge (posY + height): red, then yellow, then green,
     * each band step * count pixels tall, and scales the band that holds the value by
     * fillFraction. Example: height 200, segmentCount 20 gives step 10; with redCount 5, a value
     * halfway through redRange gives posY + 200 - 10 * 5 * 0.5 = posY + 175. Values above
     * greenRange.high return the top of the green band.
     */
    public final float positionOf(float dbValue) {
        float h = posY + height;
        float step = height / segmentCount;

        if (dbValue <= redRange.high) {
            float frac = MeterSegmentRenderer.fillFraction(redRange, dbValue);
            return h - step * redCount * frac;
        }
        h -= step * redCount;

        if (dbValue <= yellowRange.high) {
            float frac = MeterSegmentRenderer.fillFraction(yellowRange, dbValue);
            return h - step * yellowCount * frac;
        }
        h -= step * yellowCount;

        if (dbValue <= greenRange.high) {
            return h - step * greenCount * MeterSegmentRenderer.fillFraction(greenRange, dbValue);
        }
        return h;
    }

    /**
     * Ranges come from the renderer so that a renderer subclass can reshape them. Low becomes
     * green, mid becomes yellow and high becomes red. Call layout afterwards so that the counts
     * and steps match.
     */
    public final void setConfig(Levels levels) {
        MeterRanges ranges = renderer.computeRanges(levels);
        greenRange = ranges.lowRange;
        yellowRange = ranges.midRange;
        redRange = ranges.highRange;
    }

    /**
     * Every call resets the held level to the floor, so a new source starts empty. A null source
     * only deactivates the meter, and the previous reference stays in source.
     */
    public final void setSource(T source) {
        level = -120.0f;
        if (source != null) {
            this.source = source;
            setActive(true);
        } else {
            setActive(false);
        }
    }

    @Override
    public void onDetach() {
    }

    /**
     * Tries cells Dimens.small * 10 tall with medium gaps, and falls back to small * 4 cells with
     * small gaps when fewer than 12 fit. Green keeps its configured count, and the remaining cells
     * are split between yellow and red in proportion to their configured counts, rounding yellow
     * up. Example: 40 cells with green 10, yellow 6 and red 4 gives midFrac 0.6 and 30 available
     * cells, so yellow gets ceil(18) = 18 and red gets 12.
     */
    @Override
    public void layout() {
        float minCellH = Dimens.small * 10.0f;
        float gap = Dimens.medium;
        int segments = (int) Math.floor(height / minCellH);

        // fall back to smaller cells when too few fit
        if (segments < 12) {
            minCellH = Dimens.small * 4.0f;
            gap = Dimens.small;
            segments = (int) Math.floor(height / minCellH);
        }

        float midFrac = (float) yellowRange.count /
                (float) (yellowRange.count + redRange.count);

        int availableSegments = segments - greenRange.count;
        int midCount = (int) Math.ceil(availableSegments * midFrac);
        int highCount = availableSegments - midCount;

        // Step is the dB per cell, and dividing by count - 1 puts the first and last cells on the
        // range ends. Example: a 6 dB span over 12 cells gives 6 / 11 ≈ 0.545 dB per cell.
        highStep = (redRange.high - redRange.low) / (highCount - 1);
        midStep = (yellowRange.high - yellowRange.low) / (midCount - 1);

        // A band whose range has zero width adds nothing to segmentCount.
        if (midStep == 0.0f) midCount = 0;
        else yellowCount = midCount;

        if (highStep == 0.0f) highCount = 0;
        else redCount = highCount;

        lowStep = greenRange.step;
        greenCount = greenRange.count;
        // max keeps segmentCount at least the green count, which matters when green alone needs
        // more cells than fit and the yellow and red counts come out negative.
        segmentCount = Math.max(greenCount, greenCount + midCount + highCount);

        this.gap = gap;
        // Subtracts one gap per cell. renderer.reset runs afterwards and may overwrite gap and
        // barSize.
        barSize = (height - gap * segmentCount) / segmentCount;
        // Renderers use originX as the draw width of every cell.
        originX = width;

        cellHeight = Dimens.small * 4.0f;
        renderer.reset();
    }

    @Override
    public void draw(Renderer renderer, float deltaTime) {
        // An inactive meter skips both the decay and the read of its source.
        if (!active) return;
        // let the shown level fall back over time
        if (level > -120.0f) {
            // Decay is scaled by the global Clock.deltaTime, not by the deltaTime argument.
            level -= Theme.decay * Clock.deltaTime;
        }
        updateLevel();
        this.renderer.drawSegments(renderer, colors);
    }

    protected void updateLevel() {
        if (source == null) return;
        // Peak hold: the level jumps up to the source value at once and only falls through decay.
        level = Math.max(source.value(), level);
        renderer.setSourceValue(source);
    }

    @Override
    public final boolean onTouchDown(float x, float y, int button) {
        return false;
    }

    @Override
    public final void onTouchDragged(float x, float y) {
    }

    @Override
    public final void onTouchUp(float x, float y, int button) {
    }

    /**
     * Builds one renderer per meter for the given channel number.
     */
    interface RendererFactory<T extends Signal> {
        MeterRenderer<T> createRenderer(int channel);
    }

    protected static abstract class MeterRenderer<T extends Signal> {
        protected LevelMeter<?> meter;

        abstract void reset();

        abstract void setSourceValue(T source);

        abstract void drawSegments(Renderer renderer, MeterColors colors);

        /**
         * By default the three curves pass through unchanged.
         */
        public MeterRanges computeRanges(Levels levels) {
            return new MeterRanges(
                    levels.highCurve(),
                    levels.midCurve(),
                    levels.lowCurve());
        }
    }

    public static final class MeterRanges {
        protected Curve.Span highRange;
        protected Curve.Span midRange;
        protected Curve.Span lowRange;

        public MeterRanges(Curve.Span high, Curve.Span mid, Curve.Span low) {
            highRange = high;
            midRange = mid;
            lowRange = low;
        }
    }

    /**
     * Draws one rectangle per cell, advancing y by barSize + gap. A cell shows its "on" color once
     * the level reaches its threshold, which starts at the band's high end and drops by that
     * band's step per cell.
     */
    protected static class MeterBlockRenderer<T extends Signal> extends MeterRenderer<T> {
        @Override
        final void reset() {
        }

        @Override
        public void setSourceValue(T source) {
        }

        @Override
        public void drawSegments(Renderer renderer, MeterColors colors) {
            float y = meter.posY;
            float x = meter.posX;
            float w = meter.originX;
            float barH = meter.barSize;
            float gap = meter.gap;
            float level = meter.level;
            float cellLevel = meter.greenRange.high;
            for (int i = 0; i < meter.greenCount; i++) {
                renderer.setColor((level < cellLevel) ? colors.redOff : colors.redOn);
                renderer.drawTexture(batch, x, y, w, barH);
                cellLevel -= meter.lowStep;
                y += barH + gap;
            }
            cellLevel = meter.yellowRange.high;
            for (int i = 0; i < meter.yellowCount; i++) {
                renderer.setColor((level < cellLevel) ? colors.yellowOff : colors.yellowOn);
                renderer.drawTexture(batch, x, y, w, barH);
                cellLevel -= meter.midStep;
                y += barH + gap;
            }
            cellLevel = meter.redRange.high;
            for (int i = 0; i < meter.redCount; i++) {
                renderer.setColor((level < cellLevel) ? colors.greenOff : colors.greenOn);
                renderer.drawTexture(batch, x, y, w, barH);
                cellLevel -= meter.highStep;
                y += barH + gap;
            }
        }
    }

    /**
     * Draws each band as one continuous bar: an "off" rectangle the full height of the band, then
     * an "on" fill scaled by the level.
     */
    protected static class MeterSegmentRenderer<T extends Signal> extends MeterRenderer<T> {
        protected Curve.Span highRange;
        protected Curve.Span midRange;
        protected Curve.Span lowRange;

        @Override
        public final MeterRanges computeRanges(Levels levels) {
            // The adjusted ranges are kept in fields because drawSegments fills against them
            // rather than against the meter's ranges.
            lowRange = levels.lowCurve();
            midRange = levels.midCurve();
            highRange = levels.highCurve();
            // close the gaps so each range ends where the next one starts
            highRange = new Curve.Span(highRange.low, midRange.low, highRange.step);
            midRange = new Curve.Span(midRange.low, lowRange.low, midRange.step);
            return new MeterRanges(highRange, midRange, lowRange);
        }

        @Override
        final void reset() {
            // This renderer draws without gaps, so it replaces the gap and cell size that layout
            // computed.
            meter.gap = 0.0f;
            meter.barSize = meter.height / meter.segmentCount;
        }

        @Override
        void setSourceValue(T source) {
        }

        @Override
        final void drawSegments(Renderer renderer, MeterColors colors) {
            float x = meter.posX;
            float y = meter.posY;
            float w = meter.originX;
            float segH = meter.barSize;

            // Each band's height is its cell count times the cell height.
            float redTotal = meter.greenCount * segH;
            renderer.setColor(colors.redOff);
            renderer.drawTexture(batch, x, y, w, redTotal);
            y += redTotal;
            // y now marks the band's far edge, so the fill is drawn from y - fillH up to that
            // edge.
            drawSegment(renderer, x, y, lowRange, colors.redOn, redTotal);

            float yellowTotal = meter.yellowCount * segH;
            renderer.setColor(colors.yellowOff);
            renderer.drawTexture(batch, x, y, w, yellowTotal);
            y += yellowTotal;
            drawSegment(renderer, x, y, midRange, colors.yellowOn, yellowTotal);

            float greenTotal = meter.redCount * segH;
            renderer.setColor(colors.greenOff);
            renderer.drawTexture(batch, x, y, w, greenTotal);
            y += greenTotal;
            drawSegment(renderer, x, y, highRange, colors.greenOn, greenTotal);

            drawExtra(renderer, colors, redTotal, yellowTotal, greenTotal);
        }

        /**
         * Hook for subclasses, which receive the three band heights. The default does nothing.
         */
        protected void drawExtra(Renderer renderer, MeterColors colors,
                                 float redHeight, float yellowHeight, float greenHeight) {
        }

        private void drawSegment(Renderer renderer, float x, float y,
                                 Curve.Span range, float color, float totalHeight) {
            float level = meter.level;
            // Nothing is drawn while the level is below the range's low end.
            if (level >= range.low) {
                float frac = fillFraction(range, level);
                float fillH = frac * totalHeight;
                renderer.setColor(color);
                renderer.drawTexture(batch, x, y - fillH, meter.originX, fillH);
            }
        }

        /**
         * Linear position of value inside the range, capped at 1 above the high end but not
         * clamped below. Example: range -20 to 0 with value -5 gives 15 / 20 = 0.75.
         */
        protected static float fillFraction(Curve.Span range, float value) {
            return Math.min(1.0f, (value - range.low) / (range.high - range.low));
        }
    }
}
