package blob.presetfiles;

import blob.preset.Preset;

/** A preset that ships as a file: its format version, the console model it is for and its data's path. */
public class PresetInfo extends Preset {
    public int version;
    public int modelId;
    public String dataPath;
}
