package blob.touch;

/** A control whose look a layout chooses by name (its CSS rule is the control's kind and that name). */
public interface TouchHandler {
    void setFaderName(String name);
}
