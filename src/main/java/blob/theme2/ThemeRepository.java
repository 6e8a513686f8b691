/*
 * Stores themes as CSS files whose first rule carries an encoded metadata header, and lists a
 * fixed set of built-in themes ahead of the stored ones. Writing puts the metadata into that
 * header only for the duration of the write; loading parses the CSS leniently and decodes the
 * header back into a ThemeInfo. Content is read by feeding the first built-in theme and then the
 * chosen theme into one parser. Import takes JSON holding a css string; export packs metadata and
 * CSS into a zip.
 */
package blob.theme2;

import blob.repository.FileRepository;
import blob.repository.RepositoryItem;
import blob.repository.ThemeFolder;
import blob.themefiles.ThemeInfo;
import blob.css.CssDocument;
import blob.css.CssParser;
import blob.css.CssWriter;
import blob.files.DuplicateNameException;
import blob.files.FileUtil;
import blob.util.DateFormats;
import blob.data.DataContainer;
import blob.data.FormatException;
import blob.data.JsonCodec;
import blob.concurrency.pools.AssetOpener;
import blob.store.ThemeStoreConfig;
import blob.store.ZipWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

/**
 * Handles saving and loading of user themes.
 */
public final class ThemeRepository extends FileRepository {
    public ThemeRepository(ThemeStoreConfig themeStore) {
        super(themeStore, "themes", new ThemeFolder.Builder());
    }

    public ThemeRepository() {
    }

    /**
     * Only the presence of a theme_meta_info.json file is tested; its content is not read.
     */
    public static boolean isThemeDirectory(File dir) {
        return new File(dir, "theme_meta_info.json").exists();
    }

    /**
     * Gets all default themes.
     *
     * @return list of default themes.
     */
    public static List<ThemeInfo> getDefaultThemes() {
        // A new list on each call; its first entry is the base that readThemeInto reads before
        // other themes.
        List<ThemeInfo> themes = new ArrayList<>();
        themes.add(new ThemeInfo.ThemeInfoBuilder("Default", "default.css", "int-dark"));
        themes.add(new ThemeInfo.ThemeInfoBuilder("High Contrast", "high-contrast.css", "int-hc"));
        themes.add(new ThemeInfo.ThemeInfoBuilder("Avantis", "avantis.css", "int-avantis.json"));
        themes.add(new ThemeInfo.ThemeInfoBuilder("Solarized Dark", "solarized-dark.css", "int-sd"));
        themes.add(new ThemeInfo.ThemeInfoBuilder("Bubble", "bubble.css"));
        return themes;
    }

    @Override
    public final List<ThemeInfo> getThemes() {
        List<ThemeInfo> themes = new ArrayList<>(getDefaultThemes());
        themes.addAll(super.getThemes());
        return themes;
    }

    private ThemeInfo loadThemeFile(File file) throws IOException {
        return parseTheme(new FileInputStream(file), file);
    }

    private ThemeInfo parseTheme(InputStream in, File file) throws IOException {
        CssParser parser = new CssParser();
        // Format errors are wrapped in IOException.
        parser.mode = 1;
        parser.lenient = true;
        final CssDocument document;
        try {
            document = parser.parse(in);
        } catch (FormatException e) {
            throw new IOException(e);
        }
        // Metadata lives in the header of the first rule, so a file with no rules or no header
        // there is rejected.
        if (document.rules.isEmpty()) throw new IOException("No content found");
        String header = document.rules.get(0).header;
        if (header == null) throw new IOException("No header found");
        DataContainer m = ThemeHeader.open(header);
        return (ThemeInfo) parseTheme(m, file);
    }

    /**
     * Opens the bundled asset stream for the specified theme.
     *
     * @param theme the theme whose InputStream must be returned.
     * @return the InputStream of the bundled theme asset.
     */
    public static InputStream openThemeStream(ThemeInfo theme) throws IOException {
        return AssetOpener.open("themes/" + theme.file.getName());
    }

    /**
     * The document holds everything readThemeInto fed into the parser, so for any theme not named
     * int-default.css it includes the base theme's content first.
     */
    public final CssDocument parseThemeContent(ThemeInfo theme) throws IOException {
        CssParser parser = new CssParser();
        readThemeInto(theme, parser);
        CssDocument document;
        try {
            document = parser.toDocument();
        } catch (FormatException e) {
            throw new IOException(e);
        }
        return document;
    }

    /**
     * Renames the given {@link ThemeInfo}.
     *
     * @param theme   the theme to be renamed.
     * @param newName the new name of the theme.
     * @throws IOException
     */
    public final ThemeInfo renameTheme(ThemeInfo theme, String newName) throws IOException {
        // Themes without a file cannot be renamed; the target file name is derived from newName
        // and must not exist yet.
        if (theme.file == null) throw new IOException("Can't rename");
        File file = ThemeFolder.fileFor(DateFormats.toFileName(newName) + ".css");
        if (file.exists()) {
            throw new DuplicateNameException("Item which such name does already exist");
        }

        // The new file is written before the old one is deleted, so a failed write leaves the
        // original in place; the written document includes the merged base content, and the theme
        // keeps its timestamp.
        CssDocument document = parseThemeContent(theme);

        ThemeInfo renamedTheme = new ThemeInfo(newName, theme.timestamp, file);
        writeTheme(document, renamedTheme);

        if (!theme.file.delete()) throw new IOException("Could not rename file");
        return renamedTheme;
    }

    /**
     * Creates the file of the new theme.
     *
     * @param document the data that will filled into the file.
     * @param name     the name of the theme.
     * @throws IOException
     */
    public final ThemeInfo createTheme(CssDocument document, String name) throws IOException {
        // The file name comes from the display name through DateFormats.toFileName plus .css, and
        // the current time becomes the timestamp.
        File file = ThemeFolder.fileFor(DateFormats.toFileName(name) + ".css");
        ThemeInfo info = new ThemeInfo(name, System.currentTimeMillis(), file);
        writeTheme(document, info);
        return info;
    }

    private static ThemeInfo newTheme(String name, long timestamp, File file) {
        return new ThemeInfo(name, timestamp, file);
    }

    private static ThemeInfo themeFromFile(File file) {
        // Items listed from disk take the file name, extension included, as name and 0 as
        // timestamp.
        return new ThemeInfo(file.getName(), 0, file);
    }

    /**
     * Saves a {@link ThemeInfo} to a file.
     *
     * @param document the document holding the data of the theme.
     * @param theme    the theme which will be saved on the storage medium.
     * @throws IOException
     */
    public final void saveTheme(CssDocument document, ThemeInfo theme) throws IOException {
        // When getName does not end in .css, the file is renamed in its directory to the base name
        // plus .css and theme.file is updated; if that rename fails nothing is written.
        if (!theme.getName().endsWith(".css")) {
            File oldFile = theme.file;
            String name = FileUtil.baseName(theme.file.getName()) + ".css";
            File file = new File(oldFile.getParentFile(), name);
            if (!oldFile.renameTo(file)) throw new IOException("Could not rename file");
            theme.file = file;
        }

        writeTheme(document, theme);
    }

    private void writeTheme(CssDocument document, ThemeInfo theme) throws IOException {
        // Metadata is encoded into the first rule's header only for the write and cleared after
        // it, so the document needs at least one rule and comes back without a header.
        DataContainer container = new DataContainer();
        writeMeta(theme, container);
        document.rules.get(0).header = ThemeHeader.encode(container);
        CssWriter writer = new CssWriter();
        writer.write(document, theme.file);
        document.rules.get(0).header = null;
    }

    /**
     * Imports a theme from an external source.
     *
     * @param source    the source file that needs to be imported.
     * @param timeStamp the timestamp used to name the imported file.
     * @throws IOException if the import is unsuccessful.
     */
    public final ThemeInfo importTheme(File source, long timeStamp) throws IOException {
        JsonCodec json = new JsonCodec();
        // Without a css string the import fails before any file is written.
        DataContainer map = json.parse(source);
        String css = map.getString("css", (String) null);
        if (css == null) throw new IOException("CSS missing");
        // Timestamp 1000 gives import-1000 as the input to toFileName; the written file is read
        // back so its header supplies the returned ThemeInfo, so the CSS must already carry one.
        String t = "import-" + timeStamp;
        File file = ThemeFolder.fileFor(DateFormats.toFileName(t) + ".css");
        FileUtil.writeString(file, css);
        return loadThemeFile(file);
    }

    public final ThemeInfo importFromDirectory(File directory) throws IOException {
        // Reads theme.json from the directory and stamps the import with the current time.
        File file = new File(directory, "theme.json");
        return importTheme(file, System.currentTimeMillis());
    }

    public final void exportTheme(ThemeInfo theme, File destinationFile) throws IOException {
        // The zip gets theme.json with the metadata and the CSS text under css, the key
        // importTheme reads, plus an entry named theme_meta_info.json, the name isThemeDirectory
        // tests for.
        if (theme.isInternal()) throw new IOException("Internal themes can't be shared");

        final DataContainer m = new DataContainer();
        writeMeta(theme, m);

        try (InputStream stream = openThemeInput(theme)) {
            m.put("css", FileUtil.readString((stream)));
        }

        ZipWriter.write((z) -> {
            z.putNextEntry(new ZipEntry("theme.json"));
            z.write(new JsonCodec().encode(m).getBytes(StandardCharsets.UTF_8));
            z.putNextEntry(new ZipEntry("theme_meta_info.json"));
        }, destinationFile);
    }

    @Override
    public final String getExtension() {
        return ".css";
    }

    private void readThemeInto(ThemeInfo theme, CssParser parser) throws IOException {
        // Reads the first built-in theme into the same parser first, so this theme's rules follow
        // the base ones.
        if (!"int-default.css".equals(theme.getName())) {
            ThemeInfo defaultTheme = getDefaultThemes().get(0);
            readThemeInto(defaultTheme, parser);
        }
        readThemeFrom(theme, parser);
    }

    private static void readThemeFrom(ThemeInfo info, CssParser parser) throws IOException {
        InputStream stream = openThemeInput(info);
        try {
            parser.read(stream);
        } catch (FormatException e) {
            throw new IOException(e);
        }
    }

    private static InputStream openThemeInput(ThemeInfo info) throws IOException {
        final InputStream stream;
        // Internal themes use the bundled asset only when their file is absent on disk; the caller
        // must close the returned stream.
        if (info.isInternal() && !info.file.exists()) {
            stream = openThemeStream(info);
        } else {
            stream = new FileInputStream(info.file);
        }
        return stream;
    }

    @Override
    public final RepositoryItem metaFromFile(File file) {
        return themeFromFile(file);
    }

    @Override
    public final RepositoryItem newEntry(String name, long timestamp, String extension, File file, DataContainer m) {
        // Extension and container are ignored; a plain ThemeInfo is built.
        return newTheme(name, timestamp, file);
    }

    @Override
    public final RepositoryItem attachEntry(DataContainer m, RepositoryItem i) {
        ThemeInfo info = (ThemeInfo) i;
        return null;
    }

    @Override
    public final RepositoryItem loadEntry(File file) throws IOException {
        return loadThemeFile(file);
    }

    @Override
    public final RepositoryItem importEntry(File file, long lastModified) throws IOException {
        // The file's lastModified becomes the timestamp used in the imported file's name.
        return importTheme(file, lastModified);
    }
}
