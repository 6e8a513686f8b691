package blob.dto;

import java.util.ArrayList;
import java.util.List;

/** The scopes a scene (global) and a channel preset (channel) recall. */
public final class ScopeList {
    public final List<ScopeInfo> global = new ArrayList<>();
    public final List<ScopeInfo> channel = new ArrayList<>();
}
