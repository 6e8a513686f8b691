package blob.gldmodel;

import blob.model.Model;

/** The scene data of a GLD. */
public final class GldModel implements Model {
}
