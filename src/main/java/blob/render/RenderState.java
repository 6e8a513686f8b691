/*
 * Shared static render flag, off by default, plus a logger.
 */
package blob.render;

import blob.log.Logger;

public final class RenderState {
    public static boolean enabled = false;
    public static Logger logger;
}
