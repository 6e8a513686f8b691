/*
 * Supplies themes to ItemBrowserPage: the codec's themes followed by skins from the skin store, in
 * a flat list with no parent folder. Opening a theme parses its stylesheet; a skin is first merged
 * into the default theme's stylesheet. The result goes to themeApplier.apply, and the page's
 * LoadCallback hears the outcome synchronously. Create, save, rename and delete go to the
 * ThemeRepository, and sharing exports the theme to a new file handed to FileTransfer.
 */
package blob.screens;

import blob.app.MainController;
import blob.browsing.LoadCallback;
import blob.browsing.ParentFolder;
import blob.context.Context;
import blob.css.CssDocument;
import blob.dialogs.FileTypes;
import blob.dialogs.OptionsDialog;
import blob.repository.RepositoryItem;
import blob.skin.Skin;
import blob.skins.SkinStore;
import blob.clock.Clock;
import blob.util.DateFormats;
import blob.themefiles.SkinMerger;
import blob.theme2.ThemeRepository;
import blob.themefiles.ThemeInfo;
import blob.transfer.FileTransfer;
import blob.ui.Widget;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class ThemeItemProvider implements ItemBrowserPage.ItemSource
{
   private final SkinStore themeStore;
   final ThemeRepository themeCodec;
   private final CssDocument themeContext;
   final Clock themeApplier;
   /**
    * Passed as the last argument of every themeApplier.apply call; defaults to true.
    */
   public boolean reloadOnApply = true;

   public ThemeItemProvider(SkinStore themeStore,
                            ThemeRepository themeCodec,
                            CssDocument themeContext,
                            Clock themeApplier)
   {
      this.themeStore = themeStore;
      this.themeCodec = themeCodec;
      this.themeContext = themeContext;
      this.themeApplier = themeApplier;
   }

   @Override
   public String getTypeName()
   {
      return "Theme";
   }

   @Override
   public List<ThemeInfo> getItems()
   {
      // Codec themes come first and store themes after them, so matchItem prefers a codec theme
      // when both share a name.
      List<ThemeInfo> allThemes = themeCodec.getThemes();
      allThemes.addAll(themeStore.listThemes());
      return allThemes;
   }

   @Override
   public void createFolder(String name)
   {

   }

   /**
    * Returns the first item whose hasName accepts the name, or null when none does.
    */
   public ThemeInfo matchItem(String name)
   {
      for(ThemeInfo entry: getItems())
      {
         if(entry.hasName(name))
         {
            return entry;
         }
      }
      return null;
   }

   private ThemeInfo createTheme(String name)
           throws IOException
   {
       return themeCodec.createTheme(themeContext,
                name);
   }

   public void applyThemeTo(ThemeInfo item,
                            LoadCallback callback)
   {
      // Active theme is read before anything is applied, so the later file-name comparison uses
      // the theme current when the call began.
      ThemeInfo active =
              Widget.palette.currentTheme;
      try
      {
         CssDocument css;
         // Files ending in ".css" are parsed on their own; any other item takes the first default
         // theme's stylesheet and merges its skin over it.
         if(item.file.getName().endsWith(".css"))
         {
            css = themeCodec.parseThemeContent(item);
            themeApplier.apply(css, item, reloadOnApply);
         }
         else
         {
            // Skin themes are merged over the stylesheet of the first default theme
            ThemeInfo defaultTheme = ThemeRepository.getDefaultThemes().get(0);
            css = themeCodec.parseThemeContent(defaultTheme);
            Skin skin = themeStore.getSkin(item);
            new SkinMerger().merge(skin, css);
            themeApplier.apply( css, item, reloadOnApply);
         }

         // startLoad runs only when a theme was active, its file name differs from the new item's,
         // and hot reload is enabled.
         if(active != null && !item.file.getName().equals(active.file.getName()) &&
                 Widget.palette.hotReload.isEnabled())
         {
            Widget.palette.startLoad(item, this);
         }
         // onLoaded runs in this call after the apply returns, which is why the page shows its
         // loading dialog before calling applyTo. Any IOException reports onError with title
         // "Error" instead.
         callback.onLoaded();
      }
      catch(IOException e)
      {
         callback.onError("Error", e.getMessage());
      }
   }

   private void renameTheme(ThemeInfo item, String newName)
           throws IOException
   {
      themeCodec.renameTheme(item, newName);
   }

   private void saveTheme(ThemeInfo item)
           throws IOException
   {
      themeCodec.saveTheme(themeContext, item);
   }

   private void deleteTheme(ThemeInfo item)
   {
      themeCodec.delete(item);
   }

   private void shareTheme(Context context, ThemeInfo item)
   {
      new OptionsDialog(context, "Share Theme",
              new OptionsDialog.FileSource()
      {
         @Override
         public File createFile() throws IOException
         {
            // File name comes from the item name passed through DateFormats.toFileName plus the
            // theme suffix. The file is created through the controller's files, which requires
            // that controller to be a MainController.
            File file = ((MainController)themeApplier.getController())
                    .files.newFile(DateFormats.toFileName(item.getName()) +
                    FileTypes.themeSuffix);
            themeCodec.exportTheme(item, file);
            return file;
         }

         @Override
         public void share(File exportFile, OptionsDialog.Callback callback)
         {
            new FileTransfer(context,
                    themeApplier.getController()).share(
                            exportFile, callback);
         }
      }).show();
   }

   @Override
   public int getKind()
   {
      // Returned to the page, which passes it to FileTransfer.importFiles on import.
      return 2;
   }

   @Override
   public void pasteItems()
   {

   }

   @Override
   public void copyItem(RepositoryItem item)
   {
      ThemeInfo ti = (ThemeInfo)item;
   }

   @Override
   public void cutItem(RepositoryItem item)
   {
      ThemeInfo ti = (ThemeInfo)item;
   }

   @Override
   public void shareItem(Context context, RepositoryItem item)
   {
      shareTheme(context, (ThemeInfo)item);
   }

   @Override
   public void deleteItem(RepositoryItem item)
   {
      deleteTheme((ThemeInfo)item);
   }

   @Override
   public void overwriteItem(RepositoryItem item)
           throws IOException
   {
      saveTheme((ThemeInfo)item);
   }

   @Override
   public void renameItem(RepositoryItem item, String newName)
           throws IOException
   {
      renameTheme((ThemeInfo)item, newName);
   }

   @Override
   public void applyTo(RepositoryItem item, ItemBrowserPage ibp)
   {
      applyThemeTo((ThemeInfo)item, ibp);
   }

   @Override
   public RepositoryItem createItem(String name)
           throws IOException
   {
      return createTheme(name);
   }

   @Override
   public ParentFolder getParentItem()
   {
      // No parent, so the page never adds a back entry for themes.
      return null;
   }

   @Override
   public void openFolder(RepositoryItem folder)
   {
      ThemeInfo ti = (ThemeInfo)folder;
   }
}
