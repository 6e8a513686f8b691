/*
 * Pairs a meter with a square slider on its right and keeps the slider's vertical position in step
 * with a bound Float property by listening for its changes. The property value goes through the
 * property's OptionParam to an index, then to a fraction, and the meter turns that fraction into a
 * y position.
 */
package blob.meter;

import blob.property.Property;
import blob.property.ValueListener;
import blob.container.Container;
import blob.context.Context;
import blob.metrics.Dimens;
import blob.param.OptionParam;
import blob.slider.Slider;

public final class GainSlider extends Container implements ValueListener {
	public final LevelMeter<?> meter;
	private final Slider slider;

	private Property<Float> binding;

	public GainSlider(Context context, SimpleMeter meter) {
		super(context);

		this.slider = new Slider(this.context, 0);
		this.meter = meter;

		addChild(meter);
		addChild(slider);

		setActive(meter.isActive());
	}

	public final void bind(Property<Float> property) {
		if (property == null) {
			slider.setActive(false);
			return;
		}

		this.binding = property;
		property.addListener(this);
		// layout repeats this once the slider has its bounds.
		updateSliderPosition();
		slider.setActive(true);
	}

	@Override
	public final void onDetach() {
		super.onDetach();

		if (this.binding != null) {
			this.binding.removeListener(this);
		}
	}

	@Override
	public final void layout() {
		// The slider side is the smaller of 20 units and 30% of the width; with width 100 and a
		// larger unit value it is 30, leaving 70 for the meter.
		float meterW = width, sliderSize = Math.min(Dimens.unit * 20, meterW * 0.3f);

		meterW -= sliderSize;

		meter.setBounds(posX, posY, meterW, height);
		slider.setBounds(posX + meterW, posY, sliderSize, sliderSize);

		if (binding != null) {
			// Runs after setBounds so the centering uses the new slider height and overrides the
			// posY that setBounds just gave it.
			updateSliderPosition();
		}
	}

	private void updateSliderPosition() {
		OptionParam param = binding.getParam();
		int index = param.toIndex(binding.get());
		float pos = param.toFraction(index);
		// Subtracting half the slider height centers the slider on the meter position.
		slider.posY = meter.positionOf(pos) - (slider.height * 0.5f);
	}

	@Override
	public final void dataChanged(Object value, Object source) {
		updateSliderPosition();
	}
}
