package blob.dialogs;

import blob.buttons.Button;
import blob.context.Context;
import blob.dialog.Dialog;
import blob.lists.ListView;
import blob.ui.ClickListener;

/** Offers options, one row each; choosing one closes the dialog and tells the listener its index. */
public final class ChoiceDialog extends Dialog {
    public ChoiceDialog(Context context, String title, String[] options, ClickListener listener) {
        super(context);
        setTitle(title);
        ListView<String, Button> list = new ListView<>(context);
        for (String option : options)
            list.addItem(option);
        list.listener = index -> {
            close();
            listener.onClick(index);
        };
        setContent(list);
    }
}
