package blob.item;

/** An entry of a section's list, such as a talkback destination. */
public interface Item {
}
