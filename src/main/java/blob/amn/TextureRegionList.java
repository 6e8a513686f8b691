/*
 * Keeps an ordered linked list pairing string keys with polygon regions.
 */
package blob.amn;

import blob.util.Pair;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;

import java.util.LinkedList;

public final class TextureRegionList {
    private LinkedList<Pair<String, PolygonRegion>> pairs = new LinkedList<>();
}
