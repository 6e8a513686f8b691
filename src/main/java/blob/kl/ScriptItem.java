package blob.kl;

/** A scripted preset: its id, kind and sub-kind, and its name (empty: it was removed). */
public final class ScriptItem {
    public int id;
    public byte kind;
    public byte subKind;
    public String name = "";
}
