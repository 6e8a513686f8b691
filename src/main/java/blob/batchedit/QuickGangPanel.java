/*
 * Shows a gang editor set up from the project's settings and the global registry, with a
 * description and an Apply button. Apply raises a project flag and commits the panel, and the
 * menu's Reset clears the gang.
 */
package blob.batchedit;

import blob.containers.Workspace;
import blob.context.Context;
import blob.app.MainController;
import blob.buttons.NoteButton;
import blob.gang.GangEditor;
import blob.label.Label;
import blob.layout.StackLayout;
import blob.menu.MenuItem;
import blob.panel.BasePanel;
import blob.registry.Registry;
import blob.gang.GangEditor.Settings;
import blob.ui.ClickListener;
import blob.metrics.Dimens;
import blob.ui.Widget;

public final class QuickGangPanel extends BasePanel implements ClickListener
{
   private final GangEditor.GangList quickGang;
   private final NoteButton applyButton = new NoteButton(context, "Apply", -1);
   private final Label descriptionLabel;
   private final MainController controller;

   public QuickGangPanel(Context context)
   {
      super(context);

      // A workspace is created here only to reach its controller, which supplies the app context
      // for the gang list and the project for the settings and the Apply flag.
      final Workspace workspace = new Workspace(context);
      this.controller = workspace.controller;

      setTitle("Quick-Gang");
      descriptionLabel = new Label(
         context,
         "Links channel parameters together (relative). Allows quick adjustments of similar channels.",
         1);
      quickGang = new GangEditor.GangList(context, controller.appContext);
      final Settings settings = controller.project.settings;
      final Registry registry = Registry.instance();
      // Fills the gang list from the project's settings values and the registry's entries.
      quickGang.setup(settings.values, registry.entries);

      // The panel receives the Apply button's clicks in onClick.
      applyButton.listener = this;

      addActor(quickGang);
      addActor(applyButton);
      addActor(descriptionLabel);
   }

   @Override
   public final void buildMenu(MenuItem menu)
   {
      menu.addItem(17, "Reset", "undo", 0);
   }

   @Override
   public final void menuItemSelected(int index, Widget b)
   {
      // Code 17 is the Reset item added in buildMenu; it resets the gang and returns without
      // passing the selection on, while every other index goes to super.
      if(index == 17)
      {
         quickGang.gang.reset();
         return;
      }

      super.menuItemSelected(index, b);
   }

   @Override
   public final float scaleWidth(float width)
   {
      return width * 0.8f;
   }

   @Override
   public final float scaleHeight(float screen, float height)
   {
      return height * 0.8f;
   }

   @Override
   public final void layoutPanel(float x, float y, float width, float height)
   {
      final StackLayout stack = new StackLayout(Dimens.unit);

      stack.addTop(descriptionLabel);
      stack.content = quickGang;
      stack.setFooter(applyButton);

      stack.build().setBounds(x, y, width, height);
   }

   @Override
   public final void onClick(int code)
   {
      // Sets the project's flags property to true with this panel as source, then commits; the
      // click code is ignored.
      controller.project.flags.setValue(Boolean.TRUE, this);
      commit();
   }
}
