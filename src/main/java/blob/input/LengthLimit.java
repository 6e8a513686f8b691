package blob.input;

import blob.validation.ProcessorInfo;

/** The most characters a text input takes. */
public final class LengthLimit implements ProcessorInfo {
    public final int maxLength;

    public LengthLimit(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public boolean accepts(String text) {
        return text.length() <= maxLength;
    }
}
