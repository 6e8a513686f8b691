package blob.aea;

import blob.aaq.Dimens;
import blob.levelmeter.LevelView;
import blob.anb.Context;
import blob.be.Property;
import blob.dl.Binding;
import blob.xi.Seekable;
import blob.xi.TransportSource;
import blob.and.TextStyles;

/**
 * Slider for the playback position of a transport source.
 * Dragging the thumb seeks; two labels show the bound values.
 */
public final class RangeSlider extends LevelView
{
    private final RangeListener listener = new RangeListener();
    private Property<Integer> minValue, maxValue;
    private Seekable valueSource;

    public RangeSlider(Context context) {
        super(context);
        dragger.step = 0.001f;
        minLabel.setActive(true);
        maxLabel.setActive(true);

        minLabel.setAlignment(1);
        maxLabel.setAlignment(2);
        minLabel.setStyle(TextStyles.small);
        maxLabel.setStyle(TextStyles.small);

        bounds.x = -1;
        dragger.scale = 1.0f;
    }//end constructor

    public final void bind(TransportSource source) {
        valueSource = source;
		minValue = source.getLength();
		maxValue = source.getPosition();

        if(minValue != null
        && maxValue != null) {
            minValue.addListener(listener);
            maxValue.addListener(listener);
            minLabel.bind(
                new Binding(maxValue));
            Binding b = new Binding(
                source.getTotalLength());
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
        float height = Dimens.smallGap * 10,
        offset = Dimens.smallGap * 2;
        minLabel.setBounds(posX + offset,
			posY + offset, width, height
		);
        maxLabel.setBounds(posX,
			posY + offset, width - offset, height
		);
    }//end layout

    protected final void updateLevel() {
        if (isReady()) return;
        float max = Math.abs(minValue.get());
        level = maxValue.get() / max;
        setLevelValue(level);
    }// end updateLevel

    @Override public final boolean onTouchDown(float px, float py, int button) {
        if(!valueSource.isEnabled())
            return false;
        setDragging(true);
        dragger.touchDown(px, py, button);
        return true;
    }// end onTouchDown

    @Override public final void onTouchDragged(float x, float y) {
		if(!isReady()) {
			return;
		}

        dragger.drag(x, y);
    }

    @Override public final void onTouchUp(float px, float py, int button) {
		if(!isReady()) {
			return;
		}

        dragger.release();
        int newValue = (int)
			(minValue.get() * level);
        valueSource.setValue  (newValue);
        setDragging    (  false);
    }// end onTouchUp

	@Override public final void change(float x) {
		level += x;
		setLevelValue(level);
	}

    final class RangeListener implements blob.be.ValueListener {
        @Override public final void dataChanged(Object value, Object owner) {
            Integer nValue = (Integer) value; updateLevel();
        }
    } 
}// end RangeSlider
