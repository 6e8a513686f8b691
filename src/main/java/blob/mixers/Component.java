package blob.mixers;

import java.util.List;

/** A console family that licences unlock, known to them by its channel. */
public interface Component {
    int getChannel();

    /** The family's name, e.g. "SQ". */
    String getLabel();

    /** The consoles a licence for the family unlocks. */
    List<String> getUnlocks();

    /** The maker whose family it is. */
    Group getFeature();
}
