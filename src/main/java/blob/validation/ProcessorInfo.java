package blob.validation;

/** A check that typed text must pass. */
public interface ProcessorInfo {
    boolean accepts(String text);
}
