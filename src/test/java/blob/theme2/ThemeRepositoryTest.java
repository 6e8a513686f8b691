package blob.theme2;

import blob.app.Application;
import blob.clock.Clock;
import blob.navigation.Navigator;
import blob.screens.ThemeItemProvider;
import blob.skins.SkinStore;
import blob.ui.Widget;
import blob.app.RunningApp;
import blob.css.CssDocument;
import blob.entries.ListEntry;
import blob.files.DuplicateNameException;
import blob.repository.RepositoryItem;
import blob.screens.ItemBrowserPage;
import blob.store.ThemeStoreConfig;
import blob.table.Rows;
import blob.table.TableRow;
import blob.themefiles.ThemeInfo;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ThemeRepositoryTest {
    @TempDir
    File home;

    private static List<String> names(List<ThemeInfo> themes) {
        return themes.stream().map(ThemeInfo::getName).toList();
    }

    @Test
    void listsBundledThemesThenUserThemes() throws Exception {
        ThemeRepository repo = new ThemeRepository(new ThemeStoreConfig(home));
        List<ThemeInfo> bundled = repo.getThemes();
        assertEquals(List.of("int-default.css", "int-high-contrast.css", "int-avantis.css",
                "int-solarized-dark.css", "int-bubble.css"), names(bundled));
        assertTrue(bundled.get(0).isReadOnly());
        // a bundled theme is read over the default one
        ThemeInfo avantis = bundled.get(2);
        CssDocument css = repo.parseThemeContent(avantis);
        assertEquals("#15181c", css.getRule("root").section.getValue("background-color"));
        assertEquals("#808088", css.getRule("input").section.getValue("hint-color"));

        repo.createTheme(css, "Mine");
        List<ThemeInfo> all = repo.getThemes();
        assertEquals(6, all.size());
        ThemeInfo mine = all.get(5);
        assertEquals("Mine", mine.getName());
        assertFalse(mine.isReadOnly());
        assertTrue(mine.getModified() > 0);
        assertEquals(new File(home, "themes/Mine.css"), mine.file);
        assertEquals("#15181c", repo.parseThemeContent(mine).getRule("root").section.getValue("background-color"));
    }

    @Test
    void renamesAndDeletesUserThemes() throws Exception {
        ThemeRepository repo = new ThemeRepository(new ThemeStoreConfig(home));
        ThemeInfo base = ThemeRepository.getDefaultThemes().get(0);
        ThemeInfo first = repo.createTheme(repo.parseThemeContent(base), "First");
        repo.createTheme(repo.parseThemeContent(base), "Second");

        ThemeInfo renamed = repo.renameTheme(first, "Third");
        assertFalse(first.file.exists());
        assertEquals(first.timestamp, renamed.timestamp);
        assertTrue(names(repo.getThemes()).containsAll(List.of("Second", "Third")));
        assertFalse(names(repo.getThemes()).contains("First"));
        assertThrows(DuplicateNameException.class, () -> repo.renameTheme(renamed, "Second"));

        repo.delete(renamed);
        assertFalse(renamed.file.exists());
        assertEquals(6, repo.getThemes().size());
    }

    /** An item or folder of a listing. */
    static final class Item extends RepositoryItem {
        final String name;
        final boolean folder;
        Item(String name, boolean folder) { this.name = name; this.folder = folder; }
        public String getName() { return name; }
        public long getModified() { return 0; }
        public boolean isFolder() { return folder; }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void sortsParentFirstThenFoldersThenItems() throws Exception {
        Application app = RunningApp.start();
        List<String>[] orders = RunningApp.onGlThread(() -> {
            ThemeStoreConfig config = app.controller.getConfig();
            ItemBrowserPage page = new ItemBrowserPage<>(app.context, new ThemeItemProvider(new SkinStore(config),
                    new ThemeRepository(config), Widget.palette.skin, new Clock(app.controller, app, new Navigator(app.context))));
            List<TableRow<ListEntry<Item>>> rows = new ArrayList<>();
            String[][] listing = {{"b item", ""}, {"Z folder", "f"}, {"a item", ""}, {"parent", "p"}, {"c folder", "f"}};
            for (int i = 0; i < listing.length; i++) {
                Item item = new Item(listing[i][0], !listing[i][1].isEmpty());
                rows.add(Rows.of(ListEntry.of(item, listing[i][1].equals("p") ? -1 : i), item.name, ""));
            }
            List<String>[] result = new List[2];
            for (int i = 0; i < 2; i++) {
                rows.sort((Comparator) page.createComparator(0, i == 0));
                result[i] = new ArrayList<>();
                for (TableRow<ListEntry<Item>> row : rows) result[i].add(row.value.getItem().name);
            }
            return result;
        });
        assertEquals(List.of("parent", "c folder", "Z folder", "a item", "b item"), orders[0]);
        // the table turns a descending sort round: the parent is last before, so first after
        assertEquals("parent", orders[1].get(orders[1].size() - 1));
    }
}
