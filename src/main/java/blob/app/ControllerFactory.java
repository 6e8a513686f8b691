package blob.app;

import blob.client.ClientHost;
import blob.core.ControllerBuilder;

public final class ControllerFactory extends ControllerBuilder
{
    public ControllerFactory()
    {
        this.host = new ClientHost();
    }

    public final MainController build()
    {
        this.prepare();
        return new MainController(this.host, this.api, this.config);
    }
}
