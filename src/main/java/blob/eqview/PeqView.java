package blob.eqview;

import blob.band.BandModel;
import blob.band.BandSetting;
import blob.context.Context;
import blob.equalizer2.EqModel;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.theme.UiTheme;
import blob.ui.Widget;
import com.badlogic.gdx.graphics.Color;

/**
 * A parametric EQ's response over a log frequency axis, with a handle per band: dragging a handle sets
 * its band's frequency and gain and selects it. Layout 0 draws the curve with the handles, 1 the handles only.
 */
public final class PeqView extends Widget {
    private static final float BACK = Color.toFloatBits(0.12f, 0.12f, 0.12f, 1f), LINE = Color.toFloatBits(0.4f, 0.4f, 0.4f, 1f),
            CURVE = Color.toFloatBits(0.3f, 0.7f, 1f, 1f), HANDLE = Color.toFloatBits(0.8f, 0.8f, 0.8f, 1f),
            SELECTED = Color.toFloatBits(1f, 0.6f, 0.1f, 1f);
    private final float handleSize;
    private BandModel model;
    private BandSetting setting = new BandSetting();
    private int layout, selected = -1;
    private boolean dragging;

    public PeqView(Context context, UiTheme theme, boolean wide) {
        super(context);
        handleSize = Dimens.unit * (wide ? 5 : 4);
    }

    public void bind(BandModel model, int layout, BandSetting setting) {
        this.model = model;
        this.layout = layout;
        this.setting = setting;
        selected = model == null || model.bands.isEmpty() ? -1 : Math.min(Math.max(selected, 0), model.bands.size() - 1);
    }

    /** Sets the selected band back to its default. */
    public void resetSelectedBand() {
        if (model != null && selected >= 0)
            model.bands.get(selected).reset(this);
    }

    private double span() {
        return Math.log(setting.maxFrequency / setting.minFrequency);
    }

    /** Where a band's frequency value (0 to 1, a log scale) stands. */
    private float xOf(float frequency) {
        return frequency * width;
    }

    private float yOf(float gain) {
        return height / 2 - gain / setting.gainRange * height / 2;
    }

    /** The EQ's gain at frequency: the sum of its bands' bells. */
    private float response(double frequency) {
        float sum = 0;
        for (EqModel.Band band : model.bands) {
            double octaves = Math.log(frequency / setting.frequencyHz(band.frequency.get())) / Math.log(2) * setting.q(band.q.get());
            sum += setting.gainDb(band.gain.get()) / (1 + 4 * octaves * octaves);
        }
        return sum;
    }

    @Override
    protected void layout() {
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        renderer.setPackedColor(BACK);
        renderer.drawTexture(batch, posX, posY, width, height);
        renderer.setPackedColor(LINE);
        renderer.drawTexture(batch, posX, posY + height / 2, width, 1);
        if (model == null)
            return;
        if (layout == 0) {
            renderer.setPackedColor(CURVE);
            for (float x = 0; x < width; x += 2) {
                float y = Math.max(0, Math.min(height, yOf(response(setting.minFrequency * Math.exp(x / width * span())))));
                renderer.drawTexture(batch, posX + x, posY + y - 1, 2, 2);
            }
        }
        for (int i = 0; i < model.bands.size(); i++) {
            EqModel.Band band = model.bands.get(i);
            renderer.setPackedColor(i == selected ? SELECTED : HANDLE);
            renderer.drawTexture(batch, posX + xOf(band.frequency.get()) - handleSize / 2, posY + yOf(setting.gainDb(band.gain.get())) - handleSize / 2,
                    handleSize, handleSize);
        }
    }

    @Override
    public boolean onTouchDown(float x, float y, int button) {
        if (model == null || model.bands.isEmpty())
            return false;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < model.bands.size(); i++) {
            EqModel.Band band = model.bands.get(i);
            float dx = xOf(band.frequency.get()) - x, dy = yOf(setting.gainDb(band.gain.get())) - y, d = dx * dx + dy * dy;
            if (d < best) {
                best = d;
                selected = i;
            }
        }
        dragging = true;
        return true;
    }

    @Override
    public void onTouchDragged(float x, float y) {
        if (!dragging || selected < 0)
            return;
        EqModel.Band band = model.bands.get(selected);
        float fx = Math.max(0, Math.min(width, x));
        band.frequency.set(fx / width, this);
        band.gain.set(setting.gainValue((height / 2 - y) / (height / 2) * setting.gainRange), this);
    }

    @Override
    public void onTouchUp(float x, float y, int button) {
        dragging = false;
    }
}
