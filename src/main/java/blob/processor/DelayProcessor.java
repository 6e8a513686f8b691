package blob.processor;

import blob.validation.ProcessorInfo;

/** Takes texts up to a length, as a console's name fields hold them. */
public final class DelayProcessor implements ProcessorInfo {
    private final int length;

    public DelayProcessor(int length) {
        this.length = length;
    }

    @Override
    public boolean accepts(String text) {
        return text.length() <= length;
    }
}
