package blob.aaa;

/** The services that controls are built with; the mixer model fills it in. */
public interface ServiceHub {
}
