package blob.table;

import blob.container.Container;
import blob.context.Context;
import blob.geom.PointF;
import blob.label.Label;
import blob.metrics.Dimens;
import blob.tablemodel.Row;

import java.util.List;

/** Rows of text under column titles; each column takes its weight's share of the width, each line a line's height. */
public class Table<R extends Row<?>> extends Container {
    private Column[] columns = new Column[0];
    private int lines;

    public Table(Context context) {
        super(context);
    }

    public void setColumns(Column[] columns) {
        this.columns = columns;
    }

    public void setRows(List<R> rows) {
        children.clear();
        for (Column c : columns)
            addActor(new Label(context, c.title, 3));
        for (R row : rows)
            for (int i = 0; i < columns.length; i++)
                addActor(new Label(context, i < row.cells.size() ? String.valueOf(row.cells.get(i)) : "", 3));
        lines = rows.size() + 1;
    }

    @Override
    public PointF getPreferredSize() {
        bounds.y = lines * Dimens.lineHeight;
        return bounds;
    }

    @Override
    protected void layout() {
        float total = 0;
        for (Column c : columns) total += c.weight;
        if (columns.length == 0 || total <= 0) return;
        for (int i = 0; i < children.size(); i++) {
            int col = i % columns.length;
            float x = posX;
            for (int j = 0; j < col; j++) x += width * columns[j].weight / total;
            children.get(i).setBounds(x, posY + (i / columns.length) * Dimens.lineHeight,
                width * columns[col].weight / total, Dimens.lineHeight);
        }
    }
}
