/*
 * Shows a signal's level in decibels on a slider. Each draw first refreshes from the bound Signal:
 * it converts the value to dB, maps -20 dB up to maxDb onto 0..1, and sets the label and the
 * slider position.
 */
package blob.levelmeter;

import blob.context.Context;
import blob.format.Format;
import blob.container.Container;
import blob.math.Geometry;
import blob.render.Renderer;
import blob.di.Signal;

public final class DbReadout extends Container {

    /** The slider that shows the reading. */
    private final LevelView view;

    public DbReadout(Context context, int maxDb, String text) {
        this(context, new StaticSlider(context), maxDb);

        view.setText(text);
    }

    public DbReadout(Context context, LevelView view, int maxDb) {
        super(context, view);
        this.view = view;

        // minDb already holds -20 here because field initializers run right after super(), so
        // maxDb 6 gives a range of 26.
        dbRange = maxDb - minDb;
    }

    private final int minDb = -20;

    private final int dbRange;

    private int lastDb = 0;

    private Signal signal;

    public final void setSource(Signal signal) {
        // Clears the cached reading so the next draw normally repaints for the new source.
        lastDb = Integer.MIN_VALUE;

        this.signal = signal;
    }

    @Override
    public final void draw(Renderer ctx, float a) {
        refresh();

        super.draw(ctx, a);
    }

    private void refresh() {
        if (signal == null) return;

        float db = signal.unit.toDb(signal.value());

        // only update when the whole-dB reading changes
        if ((int) db == lastDb) return;

        // With a range of 26, a reading of -7 dB maps to (-7 + 20) / 26 = 0.5; readings outside
        // the range are clamped.
        float mapped = Geometry.clamp((db - minDb) / dbRange);

        view.setLabel(Format.format(db, 1, true) + " dB");
        view.applyValue(mapped);

        // The cast truncates toward zero, so readings of -0.9 and 0.9 both cache as 0.
        lastDb = (int) db;
    }
}
