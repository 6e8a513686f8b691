package blob.meterbank;

import java.util.ArrayList;
import java.util.List;

/** The meters a view shows as one bank (the console's meter bank messages, code 8192, fill them in order). */
public final class MeterBank {
    private final List<MeterStrip> strips = new ArrayList<>();

    public List<MeterStrip> getStrips() {
        return strips;
    }
}
