package blob.patching;

/** A source an output can be patched from: the id the console knows it by, and its name. */
public class SourcePort {
    public final int id;
    public final String name;
    /** Whether the source is always there, not one the user picks. */
    public boolean fixed;
    /** The console's device the source stands for; null for a patch source. */
    public blob.device.Device device;

    public SourcePort(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The source for a console's device. */
    public static SourcePort of(int id, blob.device.Device device) {
        SourcePort port = new SourcePort(id, device.name);
        port.device = device;
        return port;
    }

    /** The group's sources as options to choose from, valued by their place in the group. */
    public static blob.choice.ChoiceParam toChoices(PortGroup<SourcePort> group) {
        blob.choice.ChoiceOption[] options = new blob.choice.ChoiceOption[group.ports.size()];
        for (int i = 0; i < options.length; i++)
            options[i] = new blob.choice.ChoiceOption(group.ports.get(i).name, i, i);
        return new blob.choice.ChoiceParam(group.name, options);
    }
}
