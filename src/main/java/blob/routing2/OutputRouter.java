package blob.routing2;

import blob.meta.Meta;
import blob.mixer.MixerContext;
import blob.owner.ParamOwner;

@Meta(tag = "cRou")
public final class OutputRouter extends RoutingConfig {
  public OutputRouter(ParamOwner<?, ?> owner, MixerContext context) {
    super(owner, context);
  }

  @Override
  protected final int getPortCount() {
    return 32;
  }
}
