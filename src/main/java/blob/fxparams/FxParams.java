package blob.fxparams;

/** The keys of values stored with an effect or a channel: its generic name and source type. */
public final class FxParams {
    private FxParams() {
    }

    public enum Generic {
        name("name"), st("st");

        public final String key;

        Generic(String key) {
            this.key = key;
        }
    }
}
