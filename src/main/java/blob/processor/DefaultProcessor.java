package blob.processor;

import blob.validation.ProcessorInfo;

/** Takes the texts a console can store: printable ASCII. */
public final class DefaultProcessor implements ProcessorInfo {
    @Override
    public boolean accepts(String text) {
        return text.chars().allMatch(c -> c >= 32 && c < 127);
    }
}
