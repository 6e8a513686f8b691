package blob.layout;

import java.util.Arrays;
import java.util.Objects;

/** Items laid over each other, as {@link Overlay}; absent (null) items are left out. */
public class FrameLayout extends Overlay {
    public FrameLayout(Positionable... items) {
        super(Arrays.stream(items).filter(Objects::nonNull).toArray(Positionable[]::new));
    }
}
