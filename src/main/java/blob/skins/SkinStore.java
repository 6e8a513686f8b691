package blob.skins;

import blob.color.Color;
import blob.cssvalue.ColorValue;
import blob.data.FormatException;
import blob.data.JsonCodec;
import blob.files.FileUtil;
import blob.skin.Skin;
import blob.store.ThemeStoreConfig;
import blob.themefiles.ThemeInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The skin themes in the user's theme folder: JSON files that give the colours of a skin by the
 * names of its parts, nested as the parts are ({"button": {"background": "#202020"}}). A colour
 * that a file leaves out is transparent.
 */
public final class SkinStore {
    private final File folder;

    public SkinStore(ThemeStoreConfig config) {
        this.folder = new File(config.directory, "themes");
    }

    public List<ThemeInfo> listThemes() {
        List<ThemeInfo> themes = new ArrayList<>();
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return themes;
        }
        Arrays.sort(files);
        for (File file : files) {
            themes.add(new ThemeInfo(FileUtil.baseName(file.getName()), file.lastModified(), file));
        }
        return themes;
    }

    public Skin getSkin(ThemeInfo theme) throws IOException {
        JsonObject json = new JsonCodec().parse(theme.file).values;
        Skin skin = new Skin();
        try {
            for (Method part : Skin.class.getDeclaredMethods()) {
                if (Modifier.isPublic(part.getModifiers()) && part.getParameterCount() == 0) {
                    read(json.get(part.getName()), part.invoke(skin));
                }
            }
        } catch (ReflectiveOperationException | FormatException | IllegalStateException e) {
            throw new IOException(theme.file.getName() + ": " + e.getMessage(), e);
        }
        return skin;
    }

    private static void read(JsonElement json, Object part) throws ReflectiveOperationException, FormatException {
        if (json == null || json.isJsonNull()) {
            return;
        }
        if (part instanceof Color) {
            ColorValue value = ColorValue.parse(json.getAsString());
            if (value == null) {
                throw new FormatException("Bad colour " + json.getAsString());
            }
            ((Color) part).set(value.color);
            return;
        }
        JsonObject object = json.getAsJsonObject();
        for (Field field : part.getClass().getFields()) {
            read(object.get(field.getName()), field.get(part));
        }
    }
}
