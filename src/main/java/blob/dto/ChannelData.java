package blob.dto;

import blob.app.AppContext;
import blob.channel.Channel;
import blob.http.Response;
import blob.ref.ChannelRef;
import blob.types.ChannelType;
import blob.types.TypeRegistry;

/** A channel as the web API names it: its type (channel group id) and number. */
public final class ChannelData {
    public int type, number;

    /** The console's channel; 404 where it has none such. */
    public Channel resolve(TypeRegistry<ChannelType> types, AppContext<?> app) {
        try {
            return new ChannelRef(type, number).resolve(types, app);
        } catch (ChannelRef.TypeUnavailableException | ChannelRef.ChannelUnavailableException e) {
            throw new Response.Error(404, "No channel " + type + "/" + number);
        }
    }
}
