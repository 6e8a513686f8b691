package blob.kl;

/** A console asks to insert an entry: into which list, at which position, what. */
public final class InsertRequest {
    public int list;
    public int position;
    public ScriptItem item;
}
