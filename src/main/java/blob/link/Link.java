package blob.link;

/** A link from a control to the part of the console it works on. */
public class Link {
}
