package blob.webapi;

import blob.aaa.ChannelRegistry;
import blob.api.ApiDoc;
import blob.dw.Effect;
import blob.dw.Strip;
import blob.http.Request;
import blob.http.Response;

import java.util.Map;

/**
 * The program's UI: its selected channel, the console model's {@link ChannelRegistry#selectedChannel} (kept in the
 * model's services); the channels are the console's strips as the mixer view shows them, by index from 0 or by name.
 */
public final class UiController extends BaseController {
    private ChannelRegistry registry() {
        checkConnected();
        return mixer.channelRegistry();
    }

    private static Response selected(Request request, Effect channel) {
        return request.respond().json(channel == null ? null : Map.of("index", channel.index, "name", String.valueOf(channel.name.get())));
    }

    @ApiDoc(summary = "The selected channel: its index and name; null where none is selected")
    final Response getSelectedChannel(Request request) {
        return selected(request, registry().selectedChannel.get());
    }

    @ApiDoc(summary = "Selects a channel by its name or its index (from 0)")
    final Response selectChannel(Request request, String nameOrIndex) throws Exception {
        ChannelRegistry registry = registry();
        Strip[] strips = mixer.strips;
        int index = -1;
        if (nameOrIndex.matches("[0-9]+"))
            index = Integer.parseInt(nameOrIndex);
        else
            for (int i = 0; i < strips.length && index < 0; i++)
                if (nameOrIndex.equalsIgnoreCase(strips[i].channel.label.name.get()))
                    index = i;
        if (index < 0 || index >= strips.length)
            throw new Response.Error(404, "No channel " + nameOrIndex);
        // the model's channel, with its values, where the view has listed them
        Effect channel = mixer.effectAt(index) != null ? mixer.effectAt(index) : new Effect(index, strips[index].channel.label.name);
        onRenderThread(() -> registry.selectedChannel.set(channel, this));
        return selected(request, channel);
    }
}
