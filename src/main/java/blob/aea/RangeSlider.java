/*
 * Shows the playback position of a MultitrackSource as elapsed time divided by total time and lets
 * the user seek by dragging. bind attaches one listener to both time properties and binds the two
 * labels; each change recomputes the level. Releasing a drag seeks to total time times level.
 * Touch handling reads valueSource and totalTime, so bind must come first.
 */
package blob.aea;

import blob.metrics.Dimens;
import blob.levelmeter.LevelView;
import blob.context.Context;
import blob.property.Property;
import blob.dl.Binding;
import blob.xi.Seekable;
import blob.multitrack.MultitrackSource;
import blob.and.TextStyles;

/**
 * Slider for the playback position of a transport source.
 * Dragging the thumb seeks; two labels show the bound values.
 */
public final class RangeSlider extends LevelView
{
    private final RangeListener listener = new RangeListener();
    private Property<Integer> totalTime, elapsedTime;
    private Seekable valueSource;

    public RangeSlider(Context context) {
        super(context);
        dragListener.minStep = 0.001f;
        minLabel.setActive(true);
        maxLabel.setActive(true);

        minLabel.setAlignment(1);
        maxLabel.setAlignment(2);
        minLabel.setStyle(TextStyles.SIZE_S);
        maxLabel.setStyle(TextStyles.SIZE_S);

        bounds.x = -1;
        dragListener.range = 1.0f;
    }//end constructor

    public final void bind(MultitrackSource source) {
        valueSource = source;
		totalTime = source.getTotalTime();
		elapsedTime = source.getElapsedTime();

        // If the source lacks either time property, no listeners or label bindings are added and
        // the slider is deactivated.
        if(totalTime != null
        && elapsedTime != null) {
            totalTime.addListener(listener);
            elapsedTime.addListener(listener);
            minLabel.bind(
                new Binding(elapsedTime));
            Binding b = new Binding(
                source.getTotalTime());
            b.live = true;// live update
            maxLabel.bind(b);
            updateLevel();
            setActive(true);
        } else {
			setActive(false);
		}
    }// end bind

    @Override public final void layout() {
        super.layout();
        // Both labels are 10 margins high and 2 margins below the top. The min label is inset 2
        // margins on the left, and the max label's width is reduced by 2 margins so its
        // right-aligned text sits inset on the right.
        float height = Dimens.margin * 10,
        offset = Dimens.margin * 2;
        minLabel.setBounds(posX + offset,
			posY + offset, width, height
		);
        maxLabel.setBounds(posX,
			posY + offset, width - offset, height
		);
    }//end layout

    protected final void updateLevel() {
        if (!isBarEnabled()) return;
        // Example: elapsed 30 and total 120 give level 0.25. The absolute value keeps a negative
        // total from flipping the sign.
        float max = Math.abs(totalTime.get());
        level = elapsedTime.get() / max;
        setLevel(level);
    }// end updateLevel

    @Override public final boolean onTouchDown(float px, float py, int button) {
        if(!valueSource.isEnabled())
            return false;
        setDragging(true);
        dragListener.begin(px, py, button);
        return true;
    }// end onTouchDown

    @Override public final void onTouchDragged(float x, float y) {
		if(!isBarEnabled()) {
			return;
		}

        dragListener.drag(x, y);
    }

    @Override public final void onTouchUp(float px, float py, int button) {
		if(!isBarEnabled()) {
			return;
		}

        dragListener.end();
        // Example: total 120 at level 0.5 seeks to 60; fractions are truncated by the int cast.
        int newValue = (int)
			(totalTime.get() * level);
        valueSource.setValue  (newValue);
        setDragging    (  false);
    }// end onTouchUp

	/**
	 * Adds the drag delta to the current level.
	 */
	@Override public final void adjustValue(float x) {
		level += x;
		setLevel(level);
	}

    final class RangeListener implements blob.property.ValueListener {
        @Override public final void dataChanged(Object value, Object owner) {
            updateLevel();
        }
    } 
}// end RangeSlider
