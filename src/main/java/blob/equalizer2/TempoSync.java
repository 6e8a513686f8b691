/*
 * Keeps an output parameter tied to a tempo parameter while enabled is true. Enabling adds this
 * object as a tempo listener and recomputes the output, and disabling removes it. A change of
 * division also recomputes the output, but only while enabled.
 */
package blob.equalizer2;

import blob.choice.ChoiceOption;
import blob.choice.ChoiceParam;
import blob.param.OptionParam;
import blob.param.Param;
import blob.property.ValueListener;
import blob.factory.PropertyFactory;

/**
 * Keeps an output parameter in sync with a tempo parameter.
 */
public final class TempoSync implements ValueListener {
	/** tempo source */
	private final Param<Float> tempo;
	/** parameter set from the tempo */
	private final Param<Float> output;
	/** whether currently listening to the tempo */
	private boolean linked = false;
	private float lastTempo;
	public final Param<Boolean> enabled = PropertyFactory.ofBoolean(false);
	/** selected note value as factor in thousandths; 0 follows tempo changes relatively */
	public final Param<Integer> division;

	public TempoSync(Param<Float> tempo, Param<Float> output) {
		this.tempo = tempo;
		this.output = output;
		division = PropertyFactory.ofChoice(1000, new ChoiceParam("Factor", new ChoiceOption[]{
			new ChoiceOption("1", 0, 250),
			new ChoiceOption("1/2", 1, 500),
			new ChoiceOption("1/4.", 2, 666),
			new ChoiceOption("1/4", 3, 1000),
			new ChoiceOption("1/8.", 4, 1333),
			new ChoiceOption("1/8", 5, 2000),
			new ChoiceOption("Relative", 6, 0)
		}));
		division.addListener((data, info) -> {
			if (enabled.getValue())
				updateValue();
		});
		enabled.addListener((data, info) -> {
			if (data) {
				connect();
				updateValue();
			} else {
				disconnect();
			}
		});
	}

	/**
	 * Recomputes the output from the tempo and the selected division.
	 */
	private void updateValue() {
		float realtime, tempoFactor;
		float tempo = this.tempo.getFormat().toUnit(this.tempo.getValue());
		// Division 0 shifts the output by the raw tempo change since lastTempo instead of setting
		// it.
		if ((tempoFactor = division.getValue()) == 0) {
			float moveDelta = this.tempo.getValue() - lastTempo;
			output.setValue(output.getValue() + moveDelta, this);
			return;
		}
		// Example: a tempo unit value of 0.5 with "1/8" (2000) gives 0.5 * 2.0 = 1.0 in units,
		// which the output's format then converts.
		realtime = tempo * (tempoFactor / 1000f);
		OptionParam format;
		realtime = (format = output.getFormat()).fromUnit(realtime);
		output.setValue(realtime, this);
	}

	private void onTempoChanged(Float data, Object info) {
		// Changes tagged with this instance come from its own writes and are skipped.
		if (info == this) {
			return;
		}
		if (data.floatValue() == tempo.getValue().floatValue()) {
			updateValue();
			// lastTempo is updated after updateValue, so relative mode sees the change from the
			// previous tempo.
			lastTempo = data;
			return;
		}
	}

	private void connect() {
		if (linked) {
			return;
		}
		linked = true;
		// Captured here, so the updateValue that follows enabling has a zero delta in relative
		// mode.
		lastTempo = tempo.getValue();
		tempo.addListener(this);
	}

	private void disconnect() {
		tempo.removeListener(this);
		linked = false;
	}

	@Override
	public final void dataChanged(Object src, Object info) {
		onTempoChanged((Float) src, info);
	}
}
