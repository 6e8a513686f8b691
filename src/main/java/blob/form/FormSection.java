package blob.form;

import java.util.ArrayList;
import java.util.List;

/** Items of a settings form under a title. */
public final class FormSection {
    public final String title;
    public final List<FormItem> items = new ArrayList<>();

    public FormSection(String title) {
        this.title = title;
    }

    public FormSection add(FormItem item) {
        items.add(item);
        return this;
    }
}
