/*
 * Adds a length field to the channel/index header record for subclasses to encode.
 */
package blob.message;

public abstract class LengthPrefixedRecord extends BaseRecord {
    public int length;

    protected LengthPrefixedRecord(byte type, int subType) {
        super(type, subType);
    }
}
