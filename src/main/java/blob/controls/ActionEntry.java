package blob.controls;

/** One action of a layout element: the controls it works (see blob.aee.ActionDef#getEntries). */
public final class ActionEntry {
    public final ControlList controls = new ControlList();
}
