/*
 * Fills the routing source and destination lists from the Avantis channel groups held in the
 * config, for the base routing class to use. The order of the add calls sets the order of each
 * list, and the two lists differ in both their members and their sequence.
 */
package blob.avantis;

import blob.console.Routing;

public final class RoutingSetup extends Routing {

    public RoutingSetup(final AvantisConfig ic) {
        super(ic);
    }

    @Override
    public final void populateLists() {
        // The cast assumes that the config handed to the constructor is an AvantisConfig.
        final AvantisConfig intConfig = (AvantisConfig) config;
        sources.add(intConfig.fxReturns);
        // The ufx return group is listed only when it has at least one channel.
        if (intConfig.ufxReturn.count > 0) {
            sources.add(intConfig.ufxReturn);
        }

        sources.add(intConfig.inputs);
        sources.add(intConfig.auxMono);
        sources.add(intConfig.auxStereo);
        sources.add(intConfig.groupsMono);
        sources.add(intConfig.groupsStereo);
        sources.add(intConfig.matrixMono);
        sources.add(intConfig.matrixStereo);
        sources.add(intConfig.mainMono);
        sources.add(intConfig.mainStereo);

        destinations.add(intConfig.auxMono);
        destinations.add(intConfig.auxStereo);
        destinations.add(intConfig.fxSendsMono);
        destinations.add(intConfig.groupsMono);
        destinations.add(intConfig.fxSendsStereo);
        destinations.add(intConfig.groupsStereo);
        destinations.add(intConfig.mainStereo);
        destinations.add(intConfig.mainMono);
        destinations.add(intConfig.mainExtra);
        destinations.add(intConfig.pafl);
        destinations.add(intConfig.matrixMono);
        destinations.add(intConfig.matrixStereo);
    }
}
