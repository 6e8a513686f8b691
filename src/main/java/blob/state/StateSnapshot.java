package blob.state;

import blob.data.DataContainer;
import blob.mapping.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Wire format for the view-state synchronization payload. A snapshot is the list of open views,
 * each carrying an integer id and the serialized view payload.
 */
public final class StateSnapshot
{
    public static final class ViewEntry
    {
        @SerializedName(name = "i")
        public int id;

        @SerializedName(name = "p")
        public DataContainer payload;
    }

    @SerializedName(name = "a")
    public List<ViewEntry> entries = new ArrayList<>();
}
