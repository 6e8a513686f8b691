package blob.eqview;

import blob.band.BandSetting;
import blob.context.Context;
import blob.equalizer2.EqModel;
import blob.render.Renderer;
import blob.ui.Widget;
import com.badlogic.gdx.graphics.Color;

/** The gains of an EQ's bands as bars about the 0 dB line; dragging a bar up or down sets its band's gain. */
public class GainBandView extends Widget {
    private static final float BACK = Color.toFloatBits(0.12f, 0.12f, 0.12f, 1f), LINE = Color.toFloatBits(0.4f, 0.4f, 0.4f, 1f),
            BAR = Color.toFloatBits(0.3f, 0.7f, 1f, 1f);
    protected BandSetting setting = new BandSetting();
    private EqModel model;
    private int dragged = -1;

    public GainBandView(Context context) {
        super(context);
    }

    public final void setBand(EqModel model) {
        this.model = model;
    }

    @Override
    protected void layout() {
    }

    private float yOf(float gain) {
        return height / 2 - gain / setting.gainRange * height / 2;
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        renderer.setPackedColor(BACK);
        renderer.drawTexture(batch, posX, posY, width, height);
        renderer.setPackedColor(LINE);
        renderer.drawTexture(batch, posX, posY + height / 2, width, 1);
        if (model == null || model.bands.isEmpty())
            return;
        float w = width / model.bands.size();
        renderer.setPackedColor(BAR);
        for (int i = 0; i < model.bands.size(); i++) {
            float y = yOf(setting.gainDb(model.bands.get(i).gain.get())), mid = height / 2;
            renderer.drawTexture(batch, posX + i * w + w * 0.2f, posY + Math.min(y, mid), w * 0.6f, Math.max(Math.abs(y - mid), 1));
        }
    }

    @Override
    public boolean onTouchDown(float x, float y, int button) {
        if (model == null || model.bands.isEmpty())
            return false;
        dragged = Math.min((int) (x / (width / model.bands.size())), model.bands.size() - 1);
        onTouchDragged(x, y);
        return true;
    }

    @Override
    public void onTouchDragged(float x, float y) {
        if (dragged < 0)
            return;
        model.bands.get(dragged).gain.set(setting.gainValue((height / 2 - y) / (height / 2) * setting.gainRange), this);
    }

    @Override
    public void onTouchUp(float x, float y, int button) {
        dragged = -1;
    }
}
