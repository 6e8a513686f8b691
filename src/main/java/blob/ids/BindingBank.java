package blob.ids;

import blob.bindings.ParamBinding;

/** A named bank of bindings. */
public final class BindingBank {
    public final String name;
    private final ParamBinding[] bindings;

    public BindingBank(String name, ParamBinding[] bindings) {
        this.name = name;
        this.bindings = bindings;
    }

    public ParamBinding[] bindings() {
        return bindings;
    }
}
