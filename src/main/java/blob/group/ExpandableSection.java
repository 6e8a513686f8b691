package blob.group;

import blob.buttons.Button;
import blob.context.Context;
import blob.item.Item;
import blob.layout.ColumnLayout;
import blob.layout.Layout;
import blob.layout.RowLayout;
import blob.metrics.Dimens;
import blob.scroll.VerticalScrollPane;
import blob.section.Section;
import blob.ui.Widget;

import java.util.List;

/** A section whose list ({@link #list}, its {@link #getItems()} one a row) its header's button shows or hides. */
public abstract class ExpandableSection extends Section {
    protected VerticalScrollPane list;
    private boolean expanded;

    protected ExpandableSection(Context context, String title, boolean expanded) {
        super(context, title);
        this.expanded = expanded;
        Button toggle = new Button(context, expanded ? "Hide" : "Show");
        toggle.setOnClick(id -> {
            this.expanded = !this.expanded;
            toggle.setText(this.expanded ? "Hide" : "Show");
            if (list != null)
                list.setVisible(this.expanded);
            invalidate();
        });
        headerControl = toggle;
        addChild(toggle);
    }

    public abstract List<? extends Item> getItems();

    @Override
    public Layout createLayout() {
        RowLayout top = new RowLayout(0, Dimens.spacing);
        top.add(header);
        top.add(headerControl);
        ColumnLayout column = new ColumnLayout(0, Dimens.spacing);
        column.add(top);
        if (list != null && expanded) {
            list.setPosition(Dimens.buttonWidth * 1.5f, getItems().size() * (Dimens.rowHeight + Dimens.spacing));
            column.expandIndex = 1;
            column.add(list);
        }
        return column.build();
    }

    @Override
    protected void layout() {
        super.layout();
        if (list == null)
            return;
        float at = list.posY;
        for (Item item : getItems()) {
            ((Widget) item).setBounds(list.posX, at, list.width, Dimens.rowHeight);
            at += Dimens.rowHeight + Dimens.spacing;
        }
        list.updateLayout();
    }
}
