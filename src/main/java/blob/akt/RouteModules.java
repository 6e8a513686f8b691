package blob.akt;

import blob.ana.RouteContext;
import blob.licensing.ImportableLicensesPage;
import blob.page.Page;
import blob.screens.GlobalSettingsPage;
import blob.screens.NetworkSettingsPage;
import blob.scribble.ScribbleStrip;

/** Builds the program's screens by their id. */
public final class RouteModules {
    public interface RouteModule {
        Page create(int id);
    }

    /** The screens of the program itself, reached from the first screen's menu. */
    public static final class DefaultRouteModule implements RouteModule {
        private final RouteContext context;

        public DefaultRouteModule(RouteContext context) {
            this.context = context;
        }

        @Override
        public Page create(int id) {
            switch (id) {
                case 44:
                    return new GlobalSettingsPage(context.clock);
                case 43:
                    return new NetworkSettingsPage(context.clock);
                case 53:
                    return new ImportableLicensesPage(context.clock);
                case 24:
                    return new ScribbleStrip(context.clock, 0);
                case 61:
                    return new blob.scribble.SignalGenPage(context.clock);
                case 73:
                    return new blob.scribble.TalkbackPage(context.clock);
                case 7:
                    return new blob.rta.RtaPage(context.clock);
                case blob.equalizer.EqPage.ID:
                    return new blob.equalizer.EqPage(context.clock, 0);
                case blob.aea.RecorderPage.ID:
                    return new blob.aea.RecorderPage(context.clock);
                case 25:
                    return new blob.fxrack.FxRackOverview(context.clock);
                case 26:
                    return new blob.fxrack.FxRack(context.clock);
                case blob.remap.SceneEditor.ID:
                    return blob.remap.SceneEditor.open(context.clock);
                case blob.screens.PresetPages.CHANNEL:
                case blob.screens.PresetPages.INPUT_ROUTING:
                case blob.screens.PresetPages.OUTPUT_ROUTING:
                case blob.screens.PresetPages.MIX:
                    return blob.screens.PresetPages.create(context.clock, id);
                case 60:
                    return new blob.themeeditor.ThemeEditorPage(context.clock);
                case 76:
                    return new blob.themeeditor.CssThemePage(context.clock);
                case 74:
                    return new blob.preseteditor.PresetEditorPage(context.clock);
                case blob.act.RoutingPage.ID:
                    return new blob.act.RoutingPage(context.clock);
                default:
                    throw new IllegalArgumentException("No screen with id " + id);
            }
        }
    }
}
