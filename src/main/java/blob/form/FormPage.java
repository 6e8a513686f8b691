package blob.form;

import java.util.ArrayList;
import java.util.List;

/** A settings form: its sections, and what its Reset button does (none where null). */
public final class FormPage {
    public final List<FormSection> sections = new ArrayList<>();
    public Runnable onReset;

    public FormPage add(FormSection section) {
        sections.add(section);
        return this;
    }
}
