package blob.sq;

import blob.preset2.PresetEntry;

/**
 * The command paths of an SQ or Qu console: a path is the console's value id with its indices,
 * joined by '/' ("id/channel/bank", as the console's status packets are keyed). A console's model
 * implements the numbered paths; the paths of {@link PathSource} that the console has no number for
 * are the program's own keys ("#" and the command's name), held in the control group like the others.
 */
public abstract class ParamSource implements PathSource {
    /** A path of the value id alone. */
    protected static String pathOf(final int id) {
        return String.valueOf(id);
    }

    /** A path of the value id with one index. */
    protected static String indexedPath(final int id, final int index) {
        return id + "/" + index;
    }

    /** A path of the value id with two indices. */
    protected static String pairPath(final int id, final int first, final int second) {
        return id + "/" + first + "/" + second;
    }

    /** A path of the value id with three indices. */
    protected static String triplePath(final int id, final int first, final int second, final int third) {
        return id + "/" + first + "/" + second + "/" + third;
    }

    /** The program's own key of a command without a console path. */
    private static String ownKey(final String name) {
        return "#" + name;
    }

    /** The program's own key of an indexed command without a console path. */
    private static String ownKey(final String name, final int id) {
        return "#" + name + "/" + id;
    }

    /** An enabled entry is recalled through its block path. */
    @Override
    public String pathFor(final PresetEntry entry, final int id) {
        return pathForBlock(entry, id);
    }

    @Override
    public String pathForBlock(final PresetEntry entry) {
        return pathForBlockEnabled(entry);
    }

    @Override
    public String dspPath(final int id) {
        return pathDsp(id);
    }

    @Override
    public String pathAt(final int id) {
        return pathAt2(id);
    }

    @Override public String pathLeft() { return ownKey("left"); }
    @Override public String pathRight() { return ownKey("right"); }
    @Override public String pathUp() { return ownKey("up"); }
    @Override public String pathDown() { return ownKey("down"); }
    @Override public String homePath() { return ownKey("home"); }
    @Override public String backPath() { return ownKey("back"); }
    @Override public String menuPath() { return ownKey("menu"); }
    @Override public String selectPath() { return ownKey("select"); }
    @Override public String enterPath() { return ownKey("enter"); }
    @Override public String cancelPath() { return ownKey("cancel"); }
    @Override public String confirmPath() { return ownKey("confirm"); }
    @Override public String nextPath() { return ownKey("next"); }
    @Override public String previousPath() { return ownKey("previous"); }
    @Override public String firstPath() { return ownKey("first"); }
    @Override public String lastPath() { return ownKey("last"); }
    @Override public String openPath() { return ownKey("open"); }
    @Override public String closePath() { return ownKey("close"); }
    @Override public String refreshPath() { return ownKey("refresh"); }
    @Override public String togglePath() { return ownKey("toggle"); }
    @Override public String resetPath() { return ownKey("reset"); }
    @Override public String statusPath() { return ownKey("status"); }
    @Override public String selectionPath() { return ownKey("selection"); }
    @Override public String bankPath() { return ownKey("bank"); }
    @Override public String pagePath() { return ownKey("page"); }
    @Override public String scenePath() { return ownKey("scene"); }
    @Override public String layerPath() { return ownKey("layer"); }
    @Override public String layoutPath() { return ownKey("layout"); }
    @Override public String secondPath() { return ownKey("second"); }
    @Override public String helperPath() { return ownKey("helper"); }
    @Override public String showModePath() { return ownKey("showMode"); }

    @Override public String slotPath(final int id) { return ownKey("slot", id); }
    @Override public String groupPath(final int id) { return ownKey("group", id); }
    @Override public String channelPath(final int id) { return ownKey("channel", id); }
    @Override public String indexPath(final int id) { return ownKey("index", id); }

    /** The console's numbered paths. */
    public abstract String path13324();
    public abstract String path13325();
    public abstract String path13329();
    public abstract String path13330();
    public abstract String pathForBlock(PresetEntry it, int param);
    public abstract String pathForBlockEnabled(PresetEntry it);
    public abstract String path781();
    public abstract String path531(int param);
    public abstract String path524(int param);
    public abstract String path535(int param);
    public abstract String path538();
    public abstract String path539();
    public abstract String path540();
    public abstract String path780(int param);
    public abstract String path550();
    public abstract String path554();
    public abstract String rawPath(int param);
    public abstract String path2316();
    public abstract String path6669();
    public abstract String pathFor(int param);
    public abstract String path6415(int param);
    public abstract String path6416(int param);
    public abstract String path6417(int param);
    public abstract String pathForFlag(int flag, boolean on);
    public abstract String modePath6416(int param);
    public abstract String packedPath6414(int param);
    public abstract String packedPath6416(int param);
    public abstract String path5900(int param1, int param2);
    public abstract String path5410();
    public abstract String path5398();
    public abstract String path5390();
    public abstract String path5399();
    public abstract String path5391();
    public abstract String path5393();
    public abstract String path5394();
    public abstract String path5395();
    public abstract String path5396();
    public abstract String path5392();
    public abstract String path5134();
    public abstract String path5400();
    public abstract String path5401();
    public abstract String path1810();
    public abstract String pathForKind2(int param);
    public abstract String pathDsp(int param);
    public abstract String pathAt2(int param);
    public abstract String path3085(int param1, int param2);
    public abstract String path3086(int param1, int param2);
    public abstract int baseId2828();
    public abstract int baseId2829();
    public abstract String path5403();
    public abstract String path5404();
    public abstract String path5405();
    public abstract String path5406();
    public abstract String path2830(int param);
    public abstract String path268();
    public abstract String path269();
    public abstract String path270();
    public abstract String path2319();
    public abstract String path5647();
    public abstract String path5644(int param);
    public abstract String path5645(int param);
    public abstract String path5646(int param);
    public abstract String path5648(int param);
    public abstract String path5649(int param);
    public abstract String path5652();
}
