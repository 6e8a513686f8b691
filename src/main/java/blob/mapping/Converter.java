package blob.mapping;

import blob.data.DecodeException;
import blob.data.Node;
import blob.tlv.Asn1Codec;
import blob.tlv.Asn1Element;
import blob.tlv.Asn1Sequence;

/** Turns trees of nodes into ASN.1 elements and back. */
public final class Converter {
    /** The universal type of tagged primitive elements, as the last TagRule applied said. */
    public int taggedType = 4;

    public Asn1Element toElement(Node node, Asn1Codec codec) throws DecodeException {
        Asn1Element element = Asn1Codec.forTag(node.type);
        if (element == null)
            throw new DecodeException("No ASN.1 type " + node.type);
        element.name = node.name;
        if (element instanceof Asn1Sequence) {
            for (Node child : node.children)
                ((Asn1Sequence) element).children.add(toElement(child, codec));
        } else if (node.value != null) {
            element.fromValue(node.value);
        }
        if (node.tag != null)
            element.applyTag(node.tag);
        return element;
    }

    public Node toNode(Asn1Element element) throws DecodeException {
        int type = element.tag;
        if (element.tagClass != 0)
            type = element instanceof Asn1Sequence ? 16 : taggedType;
        Node node = new Node(type);
        node.name = element.name;
        if (element.tagClass != 0)
            node.tag = new TagInfo(element.tagClass, element.tag);
        if (element instanceof Asn1Sequence) {
            for (Asn1Element child : ((Asn1Sequence) element).children)
                node.children.add(toNode(child));
        } else {
            node.value = element.toValue();
        }
        return node;
    }
}
