package blob.gld;

import blob.addressing.Address;
import blob.addressing.Addresses;
import blob.data.DataContainer;
import blob.gldhandler.GldHandler;
import blob.gldmapping.GldMapper;
import blob.handlers.Handler;
import blob.labels.Labels;
import blob.layoutinfo.LayoutInfo;
import blob.mapping.Mapper;
import blob.options.Option;
import blob.ports.Port;
import blob.registry.DeviceModel;
import blob.registry.Registry;

import java.util.Collections;
import java.util.List;

public final class GldPlugin extends Registry {

	/**
	 * Constructs a new {@link GldPlugin} instance.
	 */
	public GldPlugin() {
		super("GLD");
	}

	@Override
	public final int getChannelCount() {
		return 4;
	}

	@Override
	public final String getIdentifier() {
		return "ah_gld";
	}

	@Override
	public final int getVersion() {
		return 1;
	}

	@Override
	public final Handler createHandler(final DataContainer container, final LayoutInfo lay) {
		return new GldHandler(container);
	}

	@Override
	public final Address parseAddress(final String name) {
		return Addresses.parse(name, 2, 10);
	}

	@Override
	public final List<DeviceModel> getModels() {
		return Collections.singletonList(new DeviceModel("GLD", 0));
	}

	@Override
	public final Option<String>[] getOptions() {
		return Labels.create(20, 10);
	}

	@Override
	public final Mapper createMapper() {
		return new GldMapper();
	}

	@Override
	public final String getLabel() {
		return "gld";
	}

	@Override
	public final Port[] createPorts(final int slot) {
		return new Port[] { new GldPort(owner, slot), };
	}
}
