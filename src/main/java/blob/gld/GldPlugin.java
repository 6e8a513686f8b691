/*
 * Registers one fixed device type with the base registry under the name "GLD", reporting constant
 * channel count, identifier, version and label, and creating its handler, mapper and ports on
 * request.
 */
package blob.gld;

import blob.backend.Backend;
import blob.choice.LabeledValue;
import blob.data.DataContainer;
import blob.gldhandler.GldHandler;
import blob.gldmapping.GldMapper;
import blob.labels.Labels;
import blob.mapping.Mapper;
import blob.models.ModelVariant;
import blob.ports.Port;
import blob.registry.Registry;
import blob.versions.Version;
import blob.versions.VersionNumber;
import blob.viewmodels.ViewModel;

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
	public final Backend createHandler(final DataContainer container, final ViewModel lay) {
		// The view model argument is ignored, so the handler depends only on the data container.
		return new GldHandler(container);
	}

	@Override
	public final Version parseAddress(final String name) {
		return VersionNumber.parse(name, 2, 10);
	}

	@Override
	public final List<ModelVariant> getModels() {
		// Collections.singletonList returns an immutable list, so callers cannot add or remove
		// models.
		return Collections.singletonList(new ModelVariant("GLD", 0));
	}

	@Override
	public final LabeledValue<String>[] getOptions() {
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
		// Each call builds a new single-element array whose port is tied to the inherited owner
		// and the requested slot.
		return new Port[] { new GldPort(owner, slot), };
	}
}
