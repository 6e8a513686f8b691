package blob.fxroute;

import blob.context.Context;
import blob.app.MainController;
import blob.session.RouteEntry;
import blob.route.RouteTarget;

public final class FxRouting {

    public static void routeToRack(MainController app, Context context) {
        RouteEntry rack = app.sessionReporter.getEntry(2);
        if (rack != null) {
            RouteTarget p = (RouteTarget) context.createPage(30);
            p.entry = rack.target;
            context.open(p, button -> context.back());
        }
        else {
            context.showPage(context.createPage(6));
        }
    }
}
