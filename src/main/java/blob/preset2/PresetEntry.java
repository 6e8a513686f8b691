/*
 * A read-only description of a preset entry that can be attached to a manager.
 */
package blob.preset2;

public interface PresetEntry {

    int getId();

    String getName();

    boolean isEnabled();

    int getType();

    int getIndex();

    String getDisplayName();

    void attach(PresetManager presetManager);
}
