package blob.avantis;

import blob.model.Model;

/** The scene data of an Avantis or dLive. */
public final class AvantisModel implements Model {
}
