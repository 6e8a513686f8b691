package blob.rta;

import blob.app.AppContext;
import blob.context.Context;
import blob.geom.PointF;
import blob.levels.LevelData;
import blob.metrics.Dimens;
import blob.prefs.PreferenceStore;
import blob.render.Renderer;
import blob.ui.Widget;

/**
 * The console's spectrum: its analyser's 31 bands (the points 0..30 of AppContext.pluginModel's curve, in dB
 * below full scale, as blob.sq.ChannelStateWriter reads them from the meter frames), drawn over the
 * RANGE dB below 0 in the style of the RTA preferences ("style": 0 area, 1 line, 2 bar, 3 spectrograph),
 * averaged as "rtaAveraging" says. It holds each band's peak (levels 0..RANGE) for the peak meter.
 */
public final class RtaChart extends Widget {
    public static final int BANDS = 31;
    public static final float RANGE = 150f;
    /** How much of a new level each frame takes, by averaging choice. */
    private static final float[] AVERAGING = {1f, 0.5f, 0.2f, 0.05f};
    private static final int HISTORY = 40;
    private final AppContext<?> source;
    private final PreferenceStore prefs;
    private final RtaColors colors = new RtaColors();
    /** The levels drawn (0..RANGE) and their peaks. */
    public final LevelData levels = new LevelData(BANDS), peaks = new LevelData(BANDS);
    private final float[][] history = new float[HISTORY][BANDS];
    private int newest;
    private final PointF position = new PointF(0, 0);

    public RtaChart(Context context, AppContext<?> source, PreferenceStore prefs) {
        super(context);
        this.source = source;
        this.prefs = prefs;
        colors.loadStyle(palette.skin.section("rta"));
    }

    /** The bottom centre of band i. */
    public PointF getBandPosition(int i) {
        position.x = posX + (i + 0.5f) * width / BANDS;
        position.y = posY + height;
        return position;
    }

    @Override
    public void update() {
        if (source.pluginModel == null)
            return;
        float[] points = source.pluginModel.curve.points();
        int averaging = prefs.load().getInt("rtaAveraging", 0);
        float k = AVERAGING[Math.max(0, Math.min(AVERAGING.length - 1, averaging))];
        boolean hold = prefs.load().getBoolean("rtaO", true);
        newest = (newest + 1) % HISTORY;
        for (int i = 0; i < BANDS; i++) {
            float level = Math.max(0f, Math.min(RANGE, points[i] + RANGE));
            levels.values[i] += (level - levels.values[i]) * k;
            history[newest][i] = levels.values[i];
            // peaks fall 20 dB a second; without hold they follow the level
            float fallen = peaks.values[i] - 20f * blob.clock.Clock.deltaTime;
            peaks.values[i] = hold ? Math.max(fallen, levels.values[i]) : levels.values[i];
        }
    }

    @Override
    protected void layout() {
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        renderer.setPackedColor(colors.backgroundColor);
        renderer.drawTexture(batch, posX, posY, width, height);
        int style = prefs.load().getInt("style", 0);
        float band = width / BANDS;
        renderer.setPackedColor(colors.color);
        for (int i = 0; i < BANDS; i++) {
            float x = posX + i * band;
            if (style == 3) {
                // newest row at the bottom, each row as bright as its level
                float row = height / HISTORY;
                for (int r = 0; r < HISTORY; r++) {
                    float value = history[(newest - r + HISTORY) % HISTORY][i] / RANGE;
                    renderer.setColorRgba(value, value * 0.6f, 1f - value, 1f);
                    renderer.drawTexture(batch, x, posY + height - (r + 1) * row, band, row);
                }
                continue;
            }
            float h = levels.values[i] / RANGE * height;
            float top = posY + height - h;
            if (style == 1)
                renderer.drawTexture(batch, x, top - Dimens.scale, band, 2 * Dimens.scale);
            else if (style == 2)
                renderer.drawTexture(batch, x + band * 0.15f, top, band * 0.7f, h);
            else
                renderer.drawTexture(batch, x, top, band, h);
        }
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
