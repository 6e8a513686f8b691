package blob.jump;

import blob.buttons.Button;
import blob.container.Container;
import blob.context.Context;
import blob.geom.PointF;
import blob.groups.ChannelGroup;
import blob.label.Label;
import blob.metrics.Dimens;
import blob.property.Property;

import java.util.ArrayList;
import java.util.List;

/** Bars that jump to the parts of a long list. */
public final class JumpBar {
    private JumpBar() {
    }

    /** What a jump list tells of a group: its index, and the flags (for a selection, whether it is selected). */
    public interface Listener {
        void onJump(int index, boolean flags);
    }

    /** A title and a row for each group: its name jumps to it, "Select" selects (or deselects) it. */
    public static final class JumpList extends Container {
        public final View view;
        private final List<Button> jumps = new ArrayList<>(), selects = new ArrayList<>();

        public JumpList(Context context, List<ChannelGroup> groups, Listener jump, Listener select) {
            super(context);
            view = new View(context);
            addChild(view);
            for (int i = 0; i < groups.size(); i++) {
                final int index = i;
                final Button name = new Button(context, groups.get(i).name);
                name.listener = id -> jump.onJump(index, false);
                final Property<Boolean> selected = new Property<>(false);
                final Button toggle = new Button(context, "Select");
                toggle.bindSelected(selected);
                toggle.listener = id -> {
                    selected.set(!selected.get(), this);
                    select.onJump(index, selected.get());
                };
                jumps.add(name);
                selects.add(toggle);
                addChild(name);
                addChild(toggle);
            }
        }

        @Override
        public PointF getPreferredSize() {
            bounds.set(Dimens.buttonWidth * 2 + Dimens.spacing, (jumps.size() + 1) * (Dimens.rowHeight + Dimens.spacing));
            return bounds;
        }

        @Override
        protected void layout() {
            final float h = Dimens.rowHeight, w = (width - Dimens.spacing) / 2;
            view.setBounds(posX, posY, width, h);
            for (int i = 0; i < jumps.size(); i++) {
                final float y = posY + (i + 1) * (h + Dimens.spacing);
                jumps.get(i).setBounds(posX, y, w, h);
                selects.get(i).setBounds(posX + w + Dimens.spacing, y, w, h);
            }
        }
    }

    /** A jump list's title. */
    public static final class View extends Label {
        View(Context context) {
            super(context, "", 3);
        }

        public void setTitle(String title) {
            setText(title);
        }
    }
}
