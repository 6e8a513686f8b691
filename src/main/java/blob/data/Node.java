package blob.data;

import blob.mapping.TagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A value of a tree of encoded data: a universal type (the ASN.1 tag number) with its values, or
 * children; tag, where set, is the class and number it is tagged with instead.
 */
public final class Node {
    public String name;
    public int type;
    public TagInfo tag;
    public ValueList value;
    public final List<Node> children = new ArrayList<>();

    public Node(int type) {
        this.type = type;
    }
}
