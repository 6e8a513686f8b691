package blob.cw;

import java.util.ArrayList;
import java.util.List;

/** The macros the user has. */
public final class MacroBank {
    public final List<Macro> macros = new ArrayList<>();
}
