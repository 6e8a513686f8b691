package blob.columns;

import blob.buttons.Button;
import blob.color.ColorUtil;
import blob.container.Container;
import blob.context.Context;
import blob.label.Label;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.rows.TableRowView;
import blob.scroll.VerticalScrollPane;
import blob.table.TableRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A table: a header with the titles of its columns and, below it, its rows, which scroll. A
 * click on the title of a sortable column sorts the rows by it, a second click the other way round.
 *
 * @param <R> the type of the rows
 */
public class SortableTable<R extends TableRow<?>> extends Container implements TableRowView.Listener {
    /** Makes the view of a row. */
    public interface RowFactory {
        TableRowView create(Context context, int count, ColumnSpec[] columns);
    }

    /** Gives the order of the rows when sorted by a column. */
    public interface Sorter<R> {
        Comparator<R> create(int column, boolean ascending);
    }

    /** Told of clicks on rows. */
    public interface RowListener<R> {
        void onRowClicked(R row);

        void onRowLongClicked(R row, TableRowView view);
    }

    public RowFactory rowFactory = (context, count, columns) -> {
        TableRowView view = new TableRowView(context, count);
        for (int i = 0; i < count; i++) {
            view.add(new Label(context, "", 3));
        }
        return view;
    };
    public Sorter<R> sorter = this::getComparator;
    public RowListener<R> rowListener;
    private final ColumnSpec[] columns;
    private final float[] weights;
    private final List<Button> headers = new ArrayList<>();
    private final VerticalScrollPane pane;
    private final List<R> rows = new ArrayList<>();
    private final List<TableRowView> views = new ArrayList<>();
    private final float border;
    private int sortColumn;
    private boolean ascending = true;

    public SortableTable(Context context, List<ColumnSpec> columns) {
        super(context);
        this.columns = columns.toArray(new ColumnSpec[0]);
        weights = new float[this.columns.length];
        for (int i = 0; i < weights.length; i++) {
            int column = i;
            weights[i] = this.columns[i].weight;
            Button header = new Button(context, "", "table");
            header.listener = id -> sortBy(column);
            headers.add(header);
            addChild(header);
        }
        pane = new VerticalScrollPane(context);
        pane.onFocusChanged(true);
        addChild(pane);
        border = ColorUtil.parse(palette.skin.getRule("table").section.getValue("border-color"));
        updateHeaders();
    }

    /**
     * The order of the rows by the text of a column, ignoring case, ascending whichever the
     * direction: the table turns the sorted rows round for a descending sort.
     */
    public Comparator<R> getComparator(int column, boolean ascending) {
        return (l, r) -> String.CASE_INSENSITIVE_ORDER.compare(
                String.valueOf(l.cells[column].get()), String.valueOf(r.cells[column].get()));
    }

    /** Shows these rows, in the order of the current sort. */
    public void setRows(List<R> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
        sort();
    }

    /** Scrolls the row at that place into view. */
    public void scrollToRow(int index) {
        pane.scrollToItem(index);
    }

    private void sortBy(int column) {
        if (!columns[column].sortable) {
            return;
        }
        ascending = column != sortColumn || !ascending;
        sortColumn = column;
        updateHeaders();
        sort();
    }

    private void sort() {
        rows.sort(sorter.create(sortColumn, ascending));
        if (!ascending) {
            Collections.reverse(rows);
        }
        showRows();
    }

    private void updateHeaders() {
        for (int i = 0; i < columns.length; i++) {
            String mark = i != sortColumn ? "" : ascending ? " ^" : " v";
            headers.get(i).setText(columns[i].name + mark);
        }
    }

    private void showRows() {
        pane.clear();
        while (views.size() < rows.size()) {
            TableRowView view = rowFactory.create(context, columns.length, columns);
            view.weights = weights;
            view.listener = this;
            views.add(view);
        }
        for (int i = 0; i < rows.size(); i++) {
            TableRowView view = views.get(i);
            view.row = i;
            view.bind(rows.get(i).cells, rows.get(i));
            pane.addItem(view);
        }
        layout();
    }

    @Override
    protected void layout() {
        float headerHeight = Dimens.lineHeight * 1.3f;
        float rowHeight = Dimens.lineHeight * 1.4f;
        float total = 0;
        for (float weight : weights) {
            total += weight;
        }
        float x = posX;
        for (int i = 0; i < headers.size(); i++) {
            float w = width * weights[i] / total;
            headers.get(i).setBounds(x, posY, w, headerHeight);
            x += w;
        }
        float top = posY + headerHeight;
        for (int i = 0; i < rows.size(); i++) {
            views.get(i).setBounds(posX, top + i * rowHeight, width, rowHeight);
        }
        pane.setBounds(posX, top, width, Math.max(0, height - headerHeight));
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        super.draw(renderer, alpha);
        renderer.setPackedColor(border);
        drawFrame(renderer, posX, posY, width, height, Dimens.scale);
    }

    @Override
    public void onRowClicked(int row) {
        rowListener.onRowClicked(rows.get(row));
    }

    @Override
    public void onRowLongClicked(int row) {
        rowListener.onRowLongClicked(rows.get(row), views.get(row));
    }
}
