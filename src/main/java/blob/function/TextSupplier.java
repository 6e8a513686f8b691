package blob.function;

/** Gives a text when it is shown (e.g. a title in the current language). */
@FunctionalInterface
public interface TextSupplier {
    String get();
}
