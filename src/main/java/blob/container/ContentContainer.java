package blob.container;

import blob.context.Context;
import blob.ui.Widget;

/** A container around one widget of type T, its content, as a control's frame holds its slider. */
public class ContentContainer<T extends Widget> extends Container {
    public final T content;

    public ContentContainer(Context context, T content) {
        super(context, content);
        this.content = content;
    }

    /** The content fills the container. */
    @Override
    protected void layout() {
        content.setBounds(posX, posY, width, height);
    }
}
