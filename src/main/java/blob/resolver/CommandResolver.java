package blob.resolver;

/** Turns a control's key into the control it names; the mixer model fills it in. */
public interface CommandResolver {
}
