package blob.mixers;

/** A maker's console families. */
public final class Group {
    public final String name;
    /** Whether the maker is left out where the families a licence unlocks are listed. */
    public final boolean hidden;
    public final Mixer[] components;

    public Group(String name, boolean hidden, Mixer... components) {
        this.name = name;
        this.hidden = hidden;
        this.components = components;
        for (Mixer mixer : components)
            mixer.group = this;
    }
}
