package blob.adh;

import blob.metrics.Dimens;
import blob.layout.ColumnLayout;
import blob.layout.LabeledBox;
import blob.layout.Layout;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.input.InputHandler;
import blob.acn.Switch;
import blob.label.Label;
import blob.container.Container;
import blob.context.Context;
import blob.ui.Widget;

/**
 * A container that composes a {@link LabeledBox} with a {@link Label} title,
 * a {@link Switch}, and a child layout for any additional children.
 * <p>
 * The {@link #createChildBuilder()} method collects widgets at index 2+ and
 * arranges them into a {@link RowLayout} or {@link ColumnLayout} depending on
 * the mode passed at construction time.
 */
public class ComposedBlock extends Container {

    /**
     * The label widget displayed as the block's title.
     */
    public final Label titleView;

    /**
     * The first child widget, passed to the labeled box along with the title.
     */
    protected final Switch axisView = new Switch(context);

    /**
     * Spacing between children in the child layout.
     * Initialized from {@link Dimens#spacing}.
     */
    protected float minSpacing = Dimens.spacing;

    /**
     * When {@code false}, hidden widgets are excluded from the child layout.
     * When {@code true}, all children are included regardless of visibility.
     */
    protected boolean includeHidden = false;

    /**
     * The layout mode of the children; 2 selects a {@link ColumnLayout}.
     */
    private final int mode;

    /**
     * Creates a new composed block with the default mode 2.
     *
     * @param context the application-wide context
     * @param id      the title value, displayed as the block's label
     */
    public ComposedBlock(Context context, String id) {
        this(context, id, 2);
    }

    /**
     * Creates a new composed block with the specified mode.
     *
     * @param context the application-wide context
     * @param id      the title value, displayed as the block's label
     * @param mode    2 for a {@link ColumnLayout}, anything else for a {@link RowLayout}
     */
    public ComposedBlock(Context context, String id, int mode) {
        super(context);
        this.mode = mode;
        addChild(axisView);
        titleView = new Label(context, id);
        addChild(titleView);
    }

    /**
     * Removes all child widgets starting at index 2 from the internal widget list.
     * Indices 0 and 1 hold {@link #axisView} and {@link #titleView}.
     */
    protected final void removeExtraChildren() {
        for (int i = children.size() - 1; i >= 2; i--) {
            removeChild(children.get(i));
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Builds a {@link LabeledBox} from the title, switch, and content chosen
     * by the number of registered children:
     * <ul>
     *   <li>Fewer than 3 widgets — the widget at index 1.</li>
     *   <li>Exactly 3 widgets — the single extra child directly.</li>
     *   <li>More than 3 widgets — a {@link RowLayout} or
     *       {@link ColumnLayout} via {@link #createChildBuilder()}.</li>
     * </ul>
     *
     * @return the built input handler for this block
     */
    @Override
    public InputHandler buildLayout() {
        if (children.size() < 3) {
            return new LabeledBox(titleView, axisView, children.get(1)).build();
        } else if (children.size() == 3) {
            return new LabeledBox(titleView, axisView, children.get(2)).build();
        }
        return new LabeledBox(
                titleView,
                axisView,
                createChildBuilder()
        ).build();
    }

    /**
     * Creates a layout that arranges all child widgets from index 2+.
     * Uses a {@link ColumnLayout} when {@link #mode} is 2,
     * otherwise a {@link RowLayout}. Hidden children are skipped unless
     * {@link #includeHidden} is {@code true}.
     *
     * @return the built layout
     */
    protected Layout createChildBuilder() {
        LayoutBuilder builder;
        if (mode == 2) {
            builder = new ColumnLayout(0, minSpacing);
        } else {
            builder = new RowLayout(0, minSpacing);
        }
        for (int i = 2; i < children.size(); i++) {
            Widget item;
            if ((item = children.get(i)).isActive() || includeHidden) {
                builder.add(item);
            }
        }
        return builder.build();
    }
}
