/*
 * Base for panels that show one action definition: setAction stores the action and takes its state
 * from it, and subclasses build their content from that action. The nested list panel rebuilds its
 * content in a posted task, which does two things. It swaps in a settings child, either a
 * parameter panel or a "No settings" label. It then replaces the main widget with a fresh action
 * item, and layout stacks the two as sections of equal weight.
 */
package blob.panels;

import blob.aee.ActionDef;
import blob.context.Context;
import blob.data.DataContainer;
import blob.layout.PanelLayout;
import blob.layout.StackLayout;
import blob.tree.ParamList;

public abstract class ActionBasePanel extends blob.container.Container {
    protected DataContainer state;
    protected ActionDef target;

    public ActionBasePanel(Context x) {
        super(x);
    }
    public void setAction(ActionDef t) {
        target = t;
        // State comes from the action at bind time, so subclasses should read state only after
        // setAction has run.
        state = t.getState();
    }
    @Override
    public final void onHide() {
        super.onHide();
    }

    /** The layout of the panel's sections. */
    protected final PanelLayout layoutPanel() {
        // A new layout is made on each call, so a layout pass never reuses sections built by an
        // earlier one.
        return new PanelLayout();
    }

    public static final class ActionListPanel extends ActionBasePanel implements blob.ui.ClickListener {
        /**
         * Starts as a scale control placeholder; addActionItem swaps it for an action item on each
         * setAction.
         */
        private blob.ui.Widget mainItem = new blob.scale.ScaleControl(context);
        private final blob.label.Label actionsHeader = new blob.label.Label(context, "Actions");
        /**
         * The current settings child; null until the first posted task runs, and layout() passes
         * it to the section as it is.
         */
        private blob.ui.Widget pendingItem = null;

        public ActionListPanel(Context x) {
            super(x);
            addChild(actionsHeader);
            addChild(mainItem);
        }

        @Override
        public final void setAction(ActionDef d) {
            super.setAction(d);
            final ParamList params = d.getParams();
            // The params are read before posting, and the rebuild itself runs later in the task
            // rather than inline.
            new blob.task.Task(() -> {
                // Drops the previous settings child so repeated setAction calls don't stack them.
                if (pendingItem != null) {
                    removeChild(pendingItem);
                }
                if (params.isEmpty()) {
                    pendingItem = new blob.label.Label(context, "No settings");
                    children.add(pendingItem);

                    // Both branches end by replacing the action item, so an action with an empty
                    // parameter list still gets one.
                    addActionItem(d);
                    return;
                }
                blob.parampanel.ParamPanel panel;
                children.add(panel = new blob.parampanel.ParamPanel(context, params));
                pendingItem = panel;

                addActionItem(d);
            }).post();
        }

        private void addActionItem(ActionDef target) {
            blob.actionitem.ActionItem action = new blob.actionitem.ActionItem(context, target);
            action.listener = this;

            // The old main item is removed before the new one is added, so only one action item
            // sits among the children.
            removeChild(mainItem);
            action.setActive(action.isAvailable());
            // Bounds are copied only when the old item has been laid out (width above 0), so the
            // new item appears in place before the next layout pass.
            if (mainItem.width > 0) action.setBounds(mainItem.posX, mainItem.posY, mainItem.width, mainItem.height);
            children.add(action);
            mainItem = action;
        }

        @Override
        public final void layout() {
            PanelLayout layout = layoutPanel().section(1);
            layout.add(pendingItem, 1f);

            // The actions section is added only while the main item is active; for an action item
            // that follows isAvailable, so an unavailable action leaves only the settings section.
            if (mainItem.isActive()) {
                StackLayout contentLayout = new StackLayout(0f);
                contentLayout.add(actionsHeader);
                contentLayout.content = mainItem;

                layout.add(contentLayout.build(), 1f);
            }

            layout.end();
            layout.setBounds(posX, posY, width, height);
        }

        @Override
        public final void onClick(int n) {
        }
    }
}
