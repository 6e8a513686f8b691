package blob.input;

import blob.common.CloseListener;
import blob.dialog.InputDialog;
import blob.validation.ProcessorInfo;

import java.util.List;

/** A dialog that asks for a line of text. */
public interface TextInputDialog {
    void setCloseListener(CloseListener listener);

    void open();

    void close();

    void setMaskMode(int mode);

    void setKeepOpenOnReturn(boolean keepOpen);

    void setValidators(List<ProcessorInfo> validators);

    void setTextListener(TextEnteredListener listener);

    void setOwner(InputDialog owner);
}
