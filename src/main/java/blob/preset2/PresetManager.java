/*
 * Keeps the list of preset entries and turns operations on them into outgoing traffic.
 * `sendEntry`, `sendRemove` and `sendUpdate` each build a `DspCommand` whose path comes from the
 * `PathSource` service and post it under "dsp", while `sendName` sends a `NameRecord` payload over
 * the session. Entries are attached to this manager when added or replaced, so their display names
 * can be produced by `typeName`. `bindParameter` registers a property at the path root, and each
 * value reported to it removes the enabled entry with that id. `buildMenu` uses the same labels to
 * build a per-type menu.
 */
package blob.preset2;

import blob.app.AppContext;
import blob.collection.EntryList;
import blob.oa.DspCommand;
import blob.message.NameRecord;
import blob.message.SubMessage;
import blob.meta.Meta;
import blob.sq.PathSource;
import blob.processor.DefaultProcessor;
import blob.processor.DelayProcessor;
import blob.validation.ProcessorInfo;
import blob.property.Property;
import blob.property.ValueListener;
import blob.session.Session;
import blob.packet.Encodable;

@Meta(name = "presets")
public class PresetManager extends PresetListBase implements PresetControl, NameFormatter {

    private static final String TAG = "PresetManager";

    /**
     * May be null; `buildMenu` then adds no menu options.
     */
    public final PresetOptions options;

    public PresetManager(AppContext<?> context, PresetOptions options) {
        super(context);
        this.options = options;
    }

    public void clear() {
        entries.clear();
    }

    public final void bindParameter(AppContext<?> context, PathSource paths) {
        final Property removeParam = context.properties.create(paths.pathRoot(), 0);
        context.getControls().register(removeParam);
        // The new value is taken as an entry id, so setting the property to 5 removes the enabled
        // entry whose id is 5.
        removeParam.addListener((ValueListener<Integer>) (now, prev) -> removeById(now));
    }

    public final void removeById(int id) {
        // Only enabled entries can match, and only the first match is removed. The loop returns
        // right after the removal, so iteration never continues over the changed list.
        for (PresetEntry entry : entries) {
            if (entry.isEnabled() && entry.getId() == id) {
                entries.remove(entry);
                return;
            }
        }
    }

    @Override
    public void addEntry(PresetEntry entry) {
        // The entry must be attached before it is stored, because `getDisplayName` reads the owner
        // set here.
        entry.attach(this);
        entries.add(entry);
    }

    @Override
    public final void replaceEntry(int id, Entry entry) {
        entry.attach(this);
        // `id` is a list position passed to `set`, not the entry's own id.
        entries.set(id, entry);
    }

    @Override
    public final EntryList<PresetEntry> getEntries() {
        return entries;
    }

    @Override
    public final void sendName(int presetY, int presetX, String value) {
        // No message is sent while offline.
        if (context.isOffline()) return;

        final Session session = (Session) context.getConnection().getSession();
        final SubMessage message = (SubMessage) session.codec.create(3);

        final NameRecord data = (NameRecord) session.codec.payloads.obtain(21);
        // Both coordinates are narrowed to bytes, so values outside -128 to 127 wrap, for example
        // 200 becomes -56.
        data.flagA = (byte) presetY;
        data.flagB = (byte) presetX;
        data.name = value;

        message.payload = data;

        session.sendMessage((Encodable) message);
    }

    @Override
    public int getKind() {
        return 8;
    }

    @Override
    public void writeEntry(PresetEntry entry, int type) {
        // The int is narrowed to a byte and used as the slot id in `sendEntry`.
        sendEntry(entry, (byte) type);
    }

    public void sendEntry(PresetEntry entry, byte id) {
        final PathSource paths = context.services.get(PathSource.class);

        // Enabled entries take their path from `pathFor`, disabled ones from `pathForAlt`; both
        // are posted under "dsp".
        if (entry.isEnabled()) {
            final DspCommand cmd = new DspCommand();
            cmd.path = paths.pathFor(entry, id);
            context.getControls().post("dsp", cmd);
        } else {
            final DspCommand cmd = new DspCommand();
            cmd.path = paths.pathForAlt(entry, id);
            context.getControls().post("dsp", cmd);
        }
    }

    @Override
    public final void sendRemove(PresetEntry entry) {
        final PathSource paths = context.services.get(PathSource.class);

        final DspCommand cmd = new DspCommand();
        // Only the path is set, and it comes from `pathForBlock` for the entry.
        cmd.path = paths.pathForBlock(entry);

        context.getControls().post("dsp", cmd);
    }

    @Override
    public final void sendUpdate(PresetEntry entry, int type) {
        final PathSource paths = context.services.get(PathSource.class);

        final DspCommand cmd = new DspCommand();
        cmd.path = paths.pathForKind(entry, type);

        context.getControls().post("dsp", cmd);
    }

    /**
     * A new array is built on each call, holding a default processor followed by a delay processor
     * created with 16.
     */
    public static ProcessorInfo[] defaultProcessors() {
        return new ProcessorInfo[]{
                new DefaultProcessor(),
                new DelayProcessor(16),
        };
    }

    public MenuItem[] buildMenu() {
        // Items follow type order 1, 3, 4, 5, 6, 7, so position 0 is the "Channel" item and
        // position 3 is the "EQ" item.
        final MenuItem[] menuItems = {
                new MenuItem(typeName(1, 0), 1),
                new MenuItem(typeName(3, 0), 3),
                new MenuItem(typeName(4, 0), 4),
                new MenuItem(typeName(5, 0), 5),
                new MenuItem(typeName(6, 0), 6),
                new MenuItem(typeName(7, 0), 7),
        };

        if (options != null) {
            menuItems[0].menuOptions.add(new MenuItem.MenuOption("Preamp", options.preampVisible));
            menuItems[0].menuOptions.add(new MenuItem.MenuOption("Name", options.nameVisible));
            menuItems[0].menuOptions.add(new MenuItem.MenuOption("Color", options.colorVisible));

            menuItems[3].menuOptions.add(new MenuItem.MenuOption("HPF", options.hpfVisible));
        }

        return menuItems;
    }

    @Override
    public final Iterable<? extends PresetEntry> listEntries(int kind) {
        // The same live entry list is returned for every kind, not a copy.
        return entries;
    }

    @Override
    public final String describeEntry(PresetManager.Entry entry) {
        return typeName(entry.getType(), entry.getIndex());
    }

    public String typeName(int type, int index) {
        // The index matters only for type 8, where an unlisted index such as 6 gives "Unknown: 6".
        // Any type not listed, such as 2, gives "N/A".
        switch (type) {
            case 1:
                return "Channel";
            case 3:
                return "Preamp";
            case 4:
                return "Gate";
            case 5:
                return "EQ";
            case 6:
                return "GEQ";
            case 7:
                return "Comp";
            case 8:
                switch (index) {
                    case 0:
                        return "Empty";

                    case 2:
                        return "SMR Classic";

                    case 3:
                        return "SMR Hall";

                    case 4:
                        return "EMT Echo";

                    case 5:
                        return "SMR Room";

                    case 7:
                        return "Flanger";

                    case 8:
                        return "Chorus";

                    case 9:
                        return "ADT";

                    case 12:
                        return "Symphonic Chorus";

                    case 13:
                        return "Beware Infra (Plugin)";

                    case 14:
                        return "Gated Verb";

                    case 16:
                        return "Phaser";

                    case 21:
                        return "De-Esser";

                    case 28:
                        return "DynEQ";

                    case 29:
                        return "Multiband Comp 3";

                    case 30:
                        return "Multiband Comp 4";

                    case 34:
                        return "BBD";

                    case 35:
                        return "Stereo tap delay";

                    case 36:
                        return "Echo";
                }
                return "Unknown: " + index;

            case 13:
                return "Quick";
        }

        return "N/A";
    }

    /**
     * Fields are fixed at construction; only the owner changes, through `attach`.
     */
    public static final class Entry implements PresetEntry {

        public final int id;
        public final boolean enabled;
        public final String name;
        /**
         * Stored as bytes and returned widened to int, so a negative byte stays negative in
         * `getType` and `getIndex`.
         */
        public final byte type, index;

        private NameFormatter owner;

        public Entry(int id, boolean enabled, byte type, byte index, String name) {
            this.id = id;
            this.enabled = enabled;
            this.type = type;
            this.index = index;
            this.name = name;
        }

        @Override
        public final void attach(PresetManager manager) {
            this.owner = manager;
        }

        @Override
        public final int getId() {
            return id;
        }

        @Override
        public final String getName() {
            return name;
        }

        @Override
        public final boolean isEnabled() {
            return enabled;
        }

        @Override
        public final int getType() {
            return type;
        }

        @Override
        public final int getIndex() {
            return index;
        }

        @Override
        public final String getDisplayName() {
            // Depends on `attach` having been called first; before that, the owner is null.
            return owner.describeEntry(this);
        }
    }
}
