package blob.dto;

import blob.recall.ScopeFlag;

/** A scope as the web API lists it: its name and bit. */
public final class ScopeInfo {
    public final String name;
    public final int bit;

    public ScopeInfo(ScopeFlag scope) {
        this.name = scope.label();
        this.bit = scope.bit();
    }
}
