package blob.oa;

/** A command sent as a status packet: its path, "value/channel/bank/param". */
public final class DspCommand {
    public String path;
    /** The command as text, for consoles that take their commands so. */
    public String text;
}
