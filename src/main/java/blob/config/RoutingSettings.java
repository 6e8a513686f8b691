package blob.config;

/**
 * The mix configuration a GLD is set to: how many FX sends, groups, auxes and matrices of each kind
 * it has, and its main mix mode (0 none, 1 mono, 2 LR, 3 LR+M).
 */
public final class RoutingSettings {
    public int fxSendMonoCount, fxSendStereoCount, pgCount, lpCount, wpCount, mpCount, matrixMonoCount, matrixStereoCount;
    public int eqMode;
}
