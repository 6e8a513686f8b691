package blob.params;

/** A setting that some of a console's strips have, with the key a strip's options hold it under. */
public enum StripParam {
    /** Whether a mix bus works as a mix or as a matrix. */
    MIX_MODE("mixMode");

    public final String key;

    StripParam(String key) {
        this.key = key;
    }
}
