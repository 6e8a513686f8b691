package blob.client;

import blob.and.FontAtlasLoader;
import blob.and.TextStyles;
import blob.host.Host;

/** The host of the desktop program, with the program's own fonts. */
public final class ClientHost extends Host {
    public ClientHost() {
        super(new TextStyles(FontAtlasLoader.findFontInfo("open")));
    }
}
