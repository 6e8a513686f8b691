/*
 * Shows an About page with the app version and a list of bundled third-party libraries, read from
 * a JSON index in the internal assets. Clicking a library reads its license text from the same
 * folder and shows it, together with the library's URL, in a message dialog. Rows are added in
 * index order, so a clicked row number is also the position in licenses.libraries.
 */
package blob.screens;

import blob.buttons.Button;
import blob.context.Context;
import com.badlogic.gdx.files.FileHandle;
import blob.data.FormatException;
import blob.data.JsonCodec;
import blob.data.DataBinder;
import blob.persist.Persist;
import blob.label.Label;
import blob.layout.StackLayout;
import blob.lists.ListView;
import blob.dialogs.MessageDialog;
import blob.page.Page;
import com.badlogic.gdx.Gdx;
import blob.ui.ClickListener;
import blob.metrics.Dimens;
import blob.version.Version;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class LicensesPage extends Page implements ClickListener {

    private final ListView<String, Button> licenseList = new ListView<>(context);
    private final Label header = new Label(context, "", 1);
    private final LicenseList licenses;

    public LicensesPage(Context context) {
        super(context);
        setTitle("About");

        // Loaded once at construction; on a read or parse error the page still opens with whatever
        // was bound.
        licenses = loadLicenses();

        licenseList.listener = this;
        licenseList.clear();
        for (final License license : licenses.libraries) {
            licenseList.addItem(license.name);
        }

        // The header combines the installed version name with a fixed credit line.
        final Version version = context.services.getVersionInfo().getName();
        header.setText("Mixing Station " + version + " by Example Audio Ltd.\n" +
                "Mixing Station uses the following 3rd party libraries:");
        addChild(header);
        addChild(licenseList);
    }

    @Override
    public final float computeHeight(float maxWidth) {
        return Dimens.rowHeight * 5.f;
    }

    @Override
    public final float computeWidth(float minWidth, float maxWidth) {
        return Dimens.columnWidth * 450.f;
    }

    @Override
    public final void layout(float borderX, float borderY, float width, float height) {
        // The header sits on top and the list fills the rest, with a gap of five margins between
        // them.
        final StackLayout stack = new StackLayout(Dimens.margin * 5.f);
        stack.addTop(header);
        stack.content = licenseList;
        stack.build().setBounds(borderX, borderY, width, height);
    }

    @Override
    public final void onClick(int index) {
        // Ignores indexes outside the list, such as a negative one.
        if (index < 0 || index >= licenses.libraries.size()) {
            return;
        }
        final License license = licenses.libraries.get(index);
        final FileHandle licenseFile = Gdx.files.internal("lib/licenses/" + license.licensePath);
        // Stays empty when the file is missing or cannot be read, so the dialog still opens with
        // just the URL.
        String licenseText = "";
        try {
            if (licenseFile.exists()) {
                licenseText = licenseFile.readString(null);
            }
        } catch (com.badlogic.gdx.utils.GdxRuntimeException e) {
            e.printStackTrace();
        }
        new MessageDialog(context, license.name, license.url + '\n' + licenseText).show();
    }

    private static LicenseList loadLicenses() {
        final LicenseList licenses = new LicenseList();
        final FileHandle file = Gdx.files.internal("lib/licenses/index.json");

        final JsonCodec codec = new JsonCodec();
        try (final InputStreamReader in = new InputStreamReader(file.read())) {
            // Fields are filled through their Persist keys: libs holds entries with name, url and
            // license.
            DataBinder.bind(licenses, codec.parse(in), false);
        } catch (IOException | FormatException e) {
            // Errors are only printed, and the caller still gets a LicenseList, which may be
            // empty.
            e.printStackTrace();
        }
        return licenses;
    }

    public static final class LicenseList {

        @Persist(key = "libs")
        public List<License> libraries = new ArrayList<>();
    }

    public static final class License {

        @Persist(key = "name")
        public String name;

        @Persist(key = "url")
        public String url;

        @Persist(key = "license")
        public String licensePath;
    }
}
