package blob.aew;

import blob.als.MixerPanel;
import blob.context.Context;

/**
 * The console families the program works with. The id is what the saved console list keeps, the
 * name what the last used mixer record and the registry name a family by.
 */
public enum MixerType {
    AVANTIS(0, "Avantis", 51325),
    DLIVE(1, "dLive", 51328),
    SQ(2, "SQ", 51326),
    GLD(3, "GLD", 51321),
    QU(4, "Qu/CQ", 51326),
    WING(5, "Wing", 2222);

    private final int id;
    private final String name;
    private final int defaultPort;

    MixerType(int id, String name, int defaultPort) {
        this.id = id;
        this.name = name;
        this.defaultPort = defaultPort;
    }

    /** @throws IllegalArgumentException for an id that is no family's */
    public static MixerType forId(int id) {
        for (MixerType type : values())
            if (type.id == id)
                return type;
        throw new IllegalArgumentException("No mixer type " + id);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The TCP port the console listens on unless it is set otherwise. */
    public int getDefaultPort() {
        return defaultPort;
    }

    /** The panel that edits a console's settings: its network address and port. */
    public MixerPanel createPanel(Context context) {
        return new MixerPanel(context);
    }
}
