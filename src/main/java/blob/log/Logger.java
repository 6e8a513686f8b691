package blob.log;

/** Where the render core's diagnostics go while RenderState is enabled. */
public interface Logger {
}
