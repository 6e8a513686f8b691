/*
 * A routing configuration tagged "cRou" whose port count is fixed at 32; all other behaviour comes
 * from RoutingConfig.
 */
package blob.routing2;

import blob.meta.Meta;
import blob.mixer.ChannelContext;
import blob.zu.BaseClient;

@Meta(name = "cRou")
public final class OutputRouter extends RoutingConfig {
  public OutputRouter(BaseClient<?, ?> owner, ChannelContext context) {
    super(owner, context);
  }

  @Override
  protected final int getPortCount() {
    return 32;
  }
}
