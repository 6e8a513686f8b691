/*
 * Top bar container whose first three children are the title bar, the slot and the overflow entry,
 * added in that order by the constructor; setItems appends one MenuEntry per shown root item after
 * them. layout places the title bar, with the slot beside it when visible, as the base of a stack
 * and fits as many entries as the remaining width allows in a row, moving the rest into the
 * overflow entry's menu. Title label size changes reach onSizeChanged, which posts one layout task
 * at a time, and selections reported by the entries go on to the dispatcher.
 */
package blob.menu;

import blob.context.Context;
import blob.and.Defaults;
import blob.and.TextStyles;
import blob.container.Container;
import blob.container.VisibilityListener;
import blob.ui.ClickListener;
import blob.metrics.Dimens;
import blob.css.CssDocument;
import blob.geom.PointF;
import blob.geom.Rect;
import blob.input.ClickArea;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.layout.StackLayout;
import blob.render.Renderer;
import blob.slider.Slider;
import blob.task.Task;
import blob.acn.Switch;
import blob.ui.Widget;
import blob.color.ColorUtil;

import java.util.Collections;
import java.util.Comparator;

/**
 * The bar at the top that shows a title area followed by the menu entries.
 * Entries that don't fit are collected into an overflow entry.
 */
public final class MenuView
    extends Container
    implements Label.SizeListener, VisibilityListener, MenuListener
{
    public final TopBar topBar = new TopBar(context, this);
    private final MenuSlot slot = new MenuSlot(context, this);
    private final MenuListener listener;
    private final MenuEntry overflowItem;
    /**
     * Number of root items with order 2, counted by setItems; layout keeps the last this many
     * entries out of the row and shows the overflow entry for them.
     */
    private int extraCount = 0;
    /**
     * Set by layout to posY + height - pad; draw puts the border line there.
     */
    private float bottomEdge;
    private float backgroundColor;
    private float borderColor;
    /**
     * True while a posted layout is pending, so a burst of size changes queues only one layout.
     */
    private boolean animating = false;

    public MenuView(Context context, MenuDispatcher dispatcher)
    {
        super(context);
        listener = dispatcher;
        // addItem returns the new child, not the root, so the overflow entry holds a group-type
        // item titled "..." with order 0; layout replaces it with a copy holding the hidden items
        // whenever entries overflow.
        MenuItem overflowMenu = new MenuItem().addItem(-1, "...", Defaults.DEFAULT_FONT, 0);
        this.overflowItem = new MenuEntry(context, overflowMenu, "menu-item");
        this.overflowItem.setMenuListener(this);
        // SIZE_L is read now, so it holds the scaled value only once a TextStyles has been
        // constructed, and 20 before that.
        this.overflowItem.label.setTextSize(TextStyles.SIZE_L);

        // The back area rule styles the title bar and its back button, while the bar's own rule
        // gives this view's background and border colors.
        CssDocument.StyleRule topNavRule = palette.skin.getRule("top-nav");
        CssDocument.StyleRule backRule = palette.skin.getRule("top-nav back-area");
        topBar.setStyle(backRule);
        applyStyle(topNavRule.section);

        addChild(topBar);
        addChild(slot);
        addChild(this.overflowItem);
    }

    private void applyStyle(CssDocument.Section b)
    {
        backgroundColor = ColorUtil.parse(b.getValue("background-color"));
        borderColor = ColorUtil.parse(b.getValue("border-color"));
    }

    public final void setTitle(String t)
    {
        topBar.setTitle(t);
    }

    public final void setSubtitle(String t)
    {
        topBar.setSubtitle(t);
    }

    public final void setActive(boolean b)
    {
        topBar.setActive(b);
    }

    public static final class TopBar
        extends Container
        implements ClickListener, Label.SizeListener
    {
        private final Label title = new Label(context, "", 1, 1);
        private final Label subtitle = new Label(context, "", 1, 1);
        private final ClickArea divider = new ClickArea(context);
        private final Slider slider;
        private final Label.SizeListener listener;
        private final float padding;
        private final Switch backButton = new Switch(context);

        public TopBar(Context context, MenuView menu)
        {
            super(context);
            this.slider = new Slider(context);
            this.listener = menu;
            this.title.setTextSize(TextStyles.SIZE_M);
            this.divider.clickListener = this;
            addChild(backButton);
            addChild(divider);
            addChild(slider);
            addChild(title);
            addChild(subtitle);
            // Room kept before the labels for the slider while the bar is active.
            padding = Dimens.scale * 25;

            slider.anchor = 0.5f;
            this.title.sizeListener = this;
            this.subtitle.sizeListener = this;
        }

        /**
         * bounds.x is read before getPreferredSize overwrites it, so this compares the old width
         * with the new one and notifies MenuView only when the width changed.
         */
        @Override
        public final void onSizeChanged(Rect d)
        {
            if (bounds.x != getPreferredSize().x) {
                listener.onSizeChanged(null);
            }
        }

        @Override
        public final PointF getPreferredSize()
        {
            // Writes into bounds and returns that same object, so the result changes with every
            // call.
            bounds.x = Math.max(title.textBounds.width, subtitle.textBounds.width);
            // add padding
            if (slider.isVisible()) {
                bounds.x += padding;
            }
            return bounds;
        }

        @Override
        public final void layout()
        {
            float pad = padding;

            // Without the slider only a 2 * scale inset is left before the labels.
            if (!slider.isVisible()) {
                pad = Dimens.scale * 2;
            }

            LayoutBuilder b = new ColumnLayout(2, 2.0f);
            b.alignment = 1;
            b.add(title);
            b.add(subtitle);
            b.build().setBounds(posX + pad, posY, width - pad, height);

            if (slider.isVisible()) {
                slider.setBounds(posX, posY, pad, height);
            }
            // The divider and back button cover the whole bar; clicks on the divider go to
            // onClick, which navigates back.
            divider.setBounds(posX, posY, width, height);
            backButton.setBounds(posX, posY, width, height);
        }

        public final void setStyle(CssDocument.StyleRule a1)
        {
            applyStyle(a1.section);
            backButton.setStyle(a1);
        }

        private void applyStyle(CssDocument.Section b)
        {
            float textColor = ColorUtil.parse(b.getValue("color"));
            title.setColor(textColor);
            subtitle.setColor(textColor);
            slider.color = textColor;
        }

        public final String getTitle()
        {
            return title.isVisible() ? title.getText() : null;
        }

        public final void setTitle(String t)
        {
            if (t == null) {
                title.setVisible(false);
            } else {
                title.setText(t);
                title.setVisible(true);
            }
        }

        public final void setSubtitle(String t)
        {
            if (t == null) {
                subtitle.setVisible(false);
            } else {
                subtitle.setText(t);
                subtitle.setVisible(true);
            }
        }

        public final String getSubtitle()
        {
            return subtitle.isVisible() ? subtitle.getText() : null;
        }

        public final void setActive(boolean c)
        {
            slider.setVisible(c);
            divider.setVisible(c);
            backButton.active = c;
            // Slider visibility changes the preferred width by padding, so the width check is run
            // again.
            onSizeChanged(null);
        }

        @Override
        public final void onClick(int id)
        {
            context.navigator.goBack();
        }
    }

    @Override
    public final void onSizeChanged(Rect d)
    {
        // Skipped before the view has a width and while a layout is already posted; the task
        // clears the flag after laying out.
        if (width != 0 && !animating) {
            animating = true;
            new Task(() -> {
                layout();
                animating = false;
            }).post();
        }
    }

    @Override
    public final void onVisibilityChanged(boolean c)
    {
        // Unlike onSizeChanged, this posts a layout on every call.
        new Task(this::layout).post();
    }

    @Override
    public final void layout()
    {
        float pad = Dimens.scale * 2;
        float iw = width - topBar.getPreferredSize().x; // remaining inner width

        StackLayout sb = new StackLayout(0.0f);
        if (slot.isVisible()) {
            LayoutBuilder b = new RowLayout(0, Dimens.spacing);
            b.alignment = 1;
            b.add(topBar);
            b.add(slot);
            sb.setBase(b.build());
            iw -= slot.getPreferredSize().x;
        } else {
            sb.setBase(topBar);
        }

        // layout items, if overflow then place them as collapsed item
        LayoutBuilder b = new RowLayout(0, 0.0f);
        boolean hasOverflow = false;

        // Every entry is budgeted at the overflow entry's preferred width.
        float spacingWidth = overflowItem.getPreferredSize().x;
        // Entries start at index 3, after the three fixed children.
        int numUsedItems = children.size() - 3;
        if (extraCount > 0) {
            numUsedItems -= extraCount;
            hasOverflow = true;
        }

        // If the entries plus any overflow slot don't fit, keep floor(iw / spacingWidth - 1)
        // entries, leaving one slot for the overflow: with iw 500, spacingWidth 100 and seven
        // entries, 700 > 500 gives four entries shown and three moved to the overflow menu.
        if ((numUsedItems + (hasOverflow ? 1 : 0)) * spacingWidth > iw) {
            numUsedItems = (int) Math.max(iw / spacingWidth - 1, 0);
            hasOverflow = true;
        }

        for (int i = 3; i < numUsedItems + 3; i++) {
            Widget item = children.get(i);
            item.setVisible(true);
            b.add(item);
        }

        overflowItem.setVisible(hasOverflow);
        if (hasOverflow) {
            MenuItem menuItem = overflowItem.item;
            // A fresh item is built each time with the type, title and order of the current one,
            // so entries hidden by an earlier layout don't pile up in the overflow menu.
            MenuItem newMenu = new MenuItem(menuItem.type, menuItem.title, Defaults.DEFAULT_FONT, menuItem.order);
            overflowItem.item = newMenu;
            for (int i = 3 + numUsedItems; i < children.size(); i++) {
                MenuEntry menuItem1 = (MenuEntry) children.get(i);
                menuItem1.setVisible(false);
                newMenu.children.add(menuItem1.item);
            }
            b.add(overflowItem);
        }

        sb.add(b.build());
        // The children get the height less 2 * scale, leaving a strip for the border line.
        sb.build().setBounds(posX, posY, width, height - pad);
        bottomEdge = posY + height - pad;
    }

    @Override
    public final void draw(Renderer renderer, float alpha)
    {
        // Background first, children next, and the border line last so nothing covers it.
        renderer.setPackedColor(backgroundColor);
        renderer.drawTexture(batch, posX, posY, width, height);
        super.draw(renderer, alpha);
        renderer.setPackedColor(borderColor);
        renderer.drawTexture(batch, posX, bottomEdge, width, Dimens.scale);
    }

    @Override
    public final boolean onScroll(float dx, float dy)
    {
        return false;
    }

    @Override
    public final void menuItemSelected(int id, Widget view)
    {
        listener.menuItemSelected(id, view);
    }

    public final void setItems(MenuItem root)
    {
        int numOld = children.size();
        // Always removes index 3, since each removal shifts the next entry into that place; the
        // three fixed children stay.
        for (int i = 3; i < numOld; i++) {
            Widget ui = children.remove(3);
            ui.detach();
            ui.destroy();
        }

        // Sorts the caller's list in place by ascending order; Collections.sort is stable, so
        // equal orders keep their given sequence.
        Collections.sort(root.children, new Comparator() {
            private static int compareOrder(MenuItem a, MenuItem b)
            {
                return Integer.compare(a.order, b.order);
            }

            @Override
            public final int compare(Object o1, Object o2)
            {
                return compareOrder((MenuItem) o1, (MenuItem) o2);
            }
        });
        extraCount = 0;
        for (MenuItem h : root.children) {
            if (h.type == -1) {
                // Groups left empty after their empty subgroups are pruned get no entry and are
                // not counted.
                h.removeEmptyGroups();
                if (h.children.isEmpty()) {
                    continue;
                }
            }
            if (h.order == 2) {
                extraCount++;
            }
            MenuEntry ui = new MenuEntry(context, h, "menu-item");
            ui.setMenuListener(this);
            children.add(ui);
        }

        layout();
    }
}
