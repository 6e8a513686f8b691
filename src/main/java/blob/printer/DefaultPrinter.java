package blob.printer;

import blob.data.JsonCodec;

/** Lays JSON out for people to read: each nesting level indented by two spaces. */
public final class DefaultPrinter implements JsonCodec.Printer {
    @Override
    public String indent() {
        return "  ";
    }
}
