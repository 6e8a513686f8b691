/*
 * Supplies render contexts: one obtained for use, and the current one.
 */
package blob.context;

public interface ContextSource {
    RenderContext obtainContext();
    RenderContext currentContext();
}
