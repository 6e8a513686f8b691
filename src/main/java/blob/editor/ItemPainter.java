/*
 * Declares painting a widget list into an offset area. ItemPainterBase passes only an iterator
 * over the items to paintItems, dropping the context, offsets and size.
 */
package blob.editor;

import java.util.Iterator;
import java.util.List;

public interface ItemPainter {
    void paint(blob.context.Context x, List<blob.ui.Widget> items, float offsetX, float offsetY, float width, float height);

    abstract class ItemPainterBase implements ItemPainter {
        @Override
        public void paint(blob.context.Context x, List<blob.ui.Widget> items, float offsetX, float offsetY, float width, float height) {
            paintItems(items.iterator());
        }

        protected abstract void paintItems(Iterator<blob.ui.Widget> iter);
    }
}
