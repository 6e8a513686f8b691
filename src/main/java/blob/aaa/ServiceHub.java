package blob.aaa;

import blob.app.AppContext;
import blob.cw.MacroBank;
import blob.dz.ChannelInfo;
import blob.ev.GainSettings;
import blob.resolver.CommandResolver;
import blob.xa.RackModel;

/** The services that controls are built with: the console's model and what the view adds to it. */
public interface ServiceHub {
    /** The console's model. */
    AppContext<?> context();

    /** What the console reports of itself. */
    default blob.console.ConsoleState getState() {
        return context().getState();
    }

    /** Turns a control's key into the control. */
    CommandResolver getResolver();

    /** The named channels that a control can pick from besides the console's types. */
    ChannelInfo channelInfo();

    /** The channel the user has selected. */
    ChannelRegistry channelRegistry();

    /** The layers of the mixer view. */
    RackModel rackModel();

    /** The gain assist settings; null where the console has none. */
    GainSettings gainSettings();

    /** The macros; null where there are none. */
    MacroBank macroBank();
}
