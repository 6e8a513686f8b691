package blob.layout;

/** Items in a column at their preferred heights, packed from the top. */
public class WidgetList extends ColumnLayout {
    public WidgetList() {
        super(0, 0);
    }
}
