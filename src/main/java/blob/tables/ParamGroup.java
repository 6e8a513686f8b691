package blob.tables;

/** A table that groups the parts of a module. */
public final class ParamGroup extends ParamTable {
}
