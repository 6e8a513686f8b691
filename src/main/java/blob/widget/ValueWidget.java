package blob.widget;

/** A control that shows a value with a label, told when its layout is done. */
public interface ValueWidget {
    void applyLabel(String text);

    void layoutDone();
}
