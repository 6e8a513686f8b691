package blob.aee;

import blob.geom.PointF;

/** An element of a layout: where it sits, its size, and whether the editor may move it. */
public class ActionDef {
    /** The element's position in the layout. */
    public final PointF offset = new PointF(0, 0);
    /** The element's width and height. */
    public final PointF extent = new PointF(0, 0);
    /** A locked element is neither moved nor resized. */
    public boolean locked;
    /** The element's own settings, kept with the layout (see blob.panels). */
    private blob.data.DataContainer state = new blob.data.DataContainer();
    /** The element's parameters, which its editor shows. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final blob.tree.ParamList<blob.param.Param> params = new blob.tree.ParamList<>(blob.param.Param.class);
    /** The actions the element works. */
    private final java.util.List<blob.controls.ActionEntry> entries = new java.util.ArrayList<>();

    public blob.data.DataContainer getState() {
        return state;
    }

    public void setState(blob.data.DataContainer state) {
        this.state = state;
    }

    @SuppressWarnings("rawtypes")
    public blob.tree.ParamList<blob.param.Param> getParams() {
        return params;
    }

    public java.util.List<blob.controls.ActionEntry> getEntries() {
        return entries;
    }
}
