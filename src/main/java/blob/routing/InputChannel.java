package blob.routing;

import blob.app.AppContext;
import blob.control.ControlGroup;
import blob.property.Property;
import blob.device.Channel;
import blob.mapping.IndexedProperty;
import blob.param.ParamKey;

/**
 * An input channel of a source type.
 */
public final class InputChannel extends Channel {
	public static final ParamKey<InputSource> SOURCE =
		ParamKey.typed("source", InputSource.class);
	public static final ParamKey<Integer> REMOTE = ParamKey.integer("rmt");
	public static final ParamKey<Boolean> RECEIVE_CONTROL = ParamKey.bool("rcvc");

	/** Mapping from remote index to names. */
	private static final String[] SOURCE_NAMES = {"OFF", "AES A", "AES B", "AES C"};

	/**
	 * Creates a new input channel.
	 * @param context The central application context.
	 * @param type The source type for this channel.
	 * @param index This channel's index in the input group.
	 */
	public InputChannel(AppContext context, String type, int index) {
		ControlGroup controls = context.getControls();
		// Keys use the 1-based channel number, e.g. type "A" with index 0 gives the base
		// "io.in.A.1".
		String basePropName = "io.in." + type + "." + (index + 1);
		Property<Float> gainProperty = context.properties.createFloat(basePropName + ".g", 0f, context.resources.gainRange);
		controls.add(gainProperty);
		setGain(gainProperty);
		Property<Boolean> phantomProperty = context.properties.createBoolean(basePropName + ".vph", false);
		controls.add(phantomProperty);
		setPhantom(phantomProperty);

		// The remote choice is stored as a name from SOURCE_NAMES and starts at "OFF". REMOTE
		// exposes it as an index into that array.
		Property<String> remoteProperty = context.properties.createString(basePropName + ".rmt", SOURCE_NAMES[0]);
		controls.add(remoteProperty);
		set(REMOTE, new IndexedProperty(remoteProperty, SOURCE_NAMES, () -> context.resources.getString("srcRmt")));

		Property<Boolean> receiveControlProperty = context.properties.createBoolean(
			basePropName + ".rcvc", false);
		controls.add(receiveControlProperty);
		set(RECEIVE_CONTROL, receiveControlProperty);

		// The source is built only after every property is registered, and it receives this
		// channel as its owner.
		InputSource source = new InputSource(context, type, index, this, true, true);

		setChild(source, SOURCE);
	}
}
