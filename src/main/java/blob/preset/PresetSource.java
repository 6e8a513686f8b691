package blob.preset;

/** The global channel strip setting, which a new custom setting copies (see blob.panels.ChannelStripPanel). */
public final class PresetSource extends Preset {
    public PresetSource() {
        super(0, 5, "Global");
        name = "Global";
    }
}
