package blob.driver;

import blob.mixer.MixerLayout;

/**
 * A {@link MixerLayout} as the dLive's config fills it in, under its own names, in the same order
 * as the layout's counts: {@link #resolve} copies them over.
 */
public final class LayoutSettings extends MixerLayout {
    public int inputBanks;
    public int groupBanks;
    public int auxBanks;
    public int matrixBanks;
    public int fxBanks;
    public int dcaBanks;
    public int mainBanks;
    public int returnBanks;
    public int muteBanks;
    public int monitorBanks;

    /** The layout with the counts set from these names. */
    public MixerLayout resolve() {
        auxMonoCount = inputBanks;
        auxStereoCount = groupBanks;
        fxSendMonoCount = auxBanks;
        fxSendStereoCount = matrixBanks;
        groupMonoCount = fxBanks;
        groupStereoCount = dcaBanks;
        matrixMonoCount = mainBanks;
        matrixStereoCount = returnBanks;
        mainMode = muteBanks;
        paflCount = monitorBanks;
        return this;
    }
}
