package blob.common;

/** Something known by a number, such as a preset by its place in the console's list. */
public interface Numbered {
    int getNumber();
}
