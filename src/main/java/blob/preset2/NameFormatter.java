package blob.preset2;

/** Gives a preset entry the name it is shown by. */
public interface NameFormatter {
    String describeEntry(PresetManager.Entry entry);
}
