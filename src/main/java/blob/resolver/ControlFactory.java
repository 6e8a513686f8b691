/*
 * Maps string keys to newly constructed control objects and describes which keys are offered to
 * users. resolve first turns the key into a small numeric id in one switch, then builds the
 * matching class in a second switch, passing the shared service hub to every constructor. A key
 * that matches no case leaves the id at -1 and yields null. list builds a new catalogue of
 * descriptors on each call and adds three entries only when the hub's app context has audio
 * players, a show or signal generators. Keys in list must also appear in resolve, because a listed
 * key that resolve does not know resolves to null.
 */
package blob.resolver;

import blob.aaa.ServiceHub;
import blob.data.DataContainer;
import blob.control.Control;
import blob.cs.AppConfig;
import blob.cs.BusMasterChannel;
import blob.cs.ChMeters;
import blob.cs.ChannelSelect;
import blob.cs.ChannelStrip;
import blob.cs.ClearSolo;
import blob.cs.ConsoleParam;
import blob.cs.CurrentChannel;
import blob.cs.CurrentLayer;
import blob.cs.CurrentValue;
import blob.cs.Device;
import blob.cs.Dummy;
import blob.cs.DynamicChannelSelect;
import blob.cs.FixedChannel;
import blob.cs.FixedLayerChannel;
import blob.cs.FxRack;
import blob.cs.GainAssist;
import blob.cs.MacroTrigger;
import blob.cs.MidiScrollLayer;
import blob.cs.MuteGroup;
import blob.cs.PeakHoldReset;
import blob.cs.PeqBand;
import blob.cs.SelectChannel;
import blob.cs.SelectLayer;
import blob.cs.SendsOnFader;
import blob.cs.SigGen;
import blob.cs.SoftKeys;
import blob.cs.SpillChannel;
import blob.cs.UsbPlayer;
import blob.midi.ActionAssign;
import blob.midi.ActionLayerChange;
import blob.midi.MidiCtrlRef;
import blob.midi.MidiLabelRef;
import blob.modifier.Combine;
import blob.modifier.Flash;
import blob.modifier.SetValue;
import blob.modifier.ToggleValue;
import blob.show.ShowControl;
import blob.app.AppContext;

/**
 * Implements both resolve overloads and list. Subclasses can override the string resolve and list,
 * but not the DataContainer overload.
 */
public class ControlFactory implements CommandResolver {
    /**
     * Shared with every control created here; each constructor receives this same hub.
     */
    protected final ServiceHub container;

    public ControlFactory(ServiceHub serviceContainer) {
        this.container = serviceContainer;
    }

    /**
     * Reads the "key" entry and falls back to the empty string, which matches no case and so
     * resolves to null without throwing. The method is final and delegates to the string overload,
     * so any override of that overload also applies here.
     */
    @Override
    public final Control resolve(DataContainer dataContainer) {
        return this.resolve(dataContainer.getString("key", ""));
    }

    /**
     * Overridable, so subclasses can add or replace keys. A null controlId throws
     * NullPointerException from the string switch before any lookup.
     */
    @Override
    public Control resolve(String controlId) {
        // Starts at -1 so that a key with no case passes through both switches to the null return.
        // A byte is enough because the largest id assigned is 40.
        byte id = -1;
        // Keys are matched exactly and case-sensitively. "CurrentPeqBand" starts with a capital
        // letter while the other keys do not, and "setValue" and "setValue:chstr" are separate
        // keys.
        switch(controlId) {
            case "dynChSelect":
                id = 24;
                break;
            case "appCfg":
                id = 10;
                break;
            case "device":
                id = 34;
                break;
            case "actionLayerChange":
                id = 28;
                break;
            case "headamps":
                id = 13;
                break;
            case "macros":
                id = 39;
                break;
            case "midiCtrlRef":
                id = 31;
                break;
            case "sigGen":
                id = 37;
                break;
            case "currentChannel":
                id = 11;
                break;
            case "fixedCH":
                id = 14;
                break;
            case "usbply":
                id = 36;
                break;
            case "sendsOnFader":
                id = 19;
                break;
            case "toggleValue":
                id = 5;
                break;
            // The :chstr variants get their own ids so the second switch can build them with extra
            // constructor arguments.
            case "toggleValue:chstr":
                id = 4;
                break;
            case "setValue:chstr":
                id = 2;
                break;
            case "pkHoldReset":
                id = 26;
                break;
            case "fx":
                id = 8;
                break;
            case "chs":
                id = 1;
                break;
            case "comb":
                id = 40;
                break;
            case "show":
                id = 7;
                break;
            case "dummy":
                id = 32;
                break;
            case "flash":
                id = 6;
                break;
            case "spill":
                id = 16;
                break;
            case "selectLayer":
                id = 9;
                break;
            case "midiScrollLayer":
                id = 30;
                break;
            case "fixedLayerCh":
                id = 18;
                break;
            case "midiLabelRef":
                id = 29;
                break;
            case "consoleParam":
                id = 12;
                break;
            case "chMeters":
                id = 35;
                break;
            case "clrSolo":
                id = 25;
                break;
            case "actionAssign":
                id = 27;
                break;
            case "CurrentPeqBand":
                id = 33;
                break;
            case "chSelect":
                id = 23;
                break;
            case "gainAssist":
                id = 38;
                break;
            case "mutegroup":
                id = 20;
                break;
            case "selectCh":
                id = 22;
                break;
            case "softKeys":
                id = 21;
                break;
            case "setValue":
                id = 3;
                break;
            case "busMasterCh":
                id = 15;
                break;
            case "currentLayer":
                id = 17;
                break;
            case "currentValue":
                id = 0;
                break;
            default:
                break;
        }

        // Each branch constructs a new object, so callers can change the result without affecting
        // other controls made from the same key.
        switch(id) {
            case 0:
                return new CurrentValue(this.container);
            case 1:
                return new ChannelStrip(this.container);
            case 2:
                // Same class as the plain setValue key, but built with its key string and 5. For
                // example, resolve("setValue:chstr") gives SetValue(hub, "setValue:chstr", 5),
                // while resolve("setValue") gives SetValue(hub).
                return new SetValue(this.container, "setValue:chstr", 5);
            case 3:
                return new SetValue(this.container);
            case 4:
                return new ToggleValue(this.container, "toggleValue:chstr", 5);
            case 5:
                return new ToggleValue(this.container);
            case 6:
                return new Flash(this.container);
            case 7:
                return new ShowControl(this.container);
            case 8:
                return new FxRack(this.container);
            case 9:
                return new SelectLayer(this.container);
            case 10:
                return new AppConfig(this.container);
            case 11:
                return new CurrentChannel(this.container);
            // Ids 12 and 13 share a branch, so "consoleParam" and "headamps" both build a plain
            // ConsoleParam. The object receives only the hub and cannot tell which key produced
            // it.
            case 12:
            case 13:
                return new ConsoleParam(this.container);
            case 14:
                return new FixedChannel(this.container);
            case 15:
                return new BusMasterChannel(this.container);
            case 16:
                return new SpillChannel(this.container);
            case 17:
                return new CurrentLayer(this.container);
            case 18:
                return new FixedLayerChannel(this.container);
            case 19:
                return new SendsOnFader(this.container);
            case 20:
                return new MuteGroup(this.container);
            case 21:
                return new SoftKeys(this.container);
            case 22:
                return new SelectChannel(this.container);
            case 23:
                return new ChannelSelect(this.container);
            case 24:
                return new DynamicChannelSelect(this.container);
            case 25:
                return new ClearSolo(this.container);
            case 26:
                return new PeakHoldReset(this.container);
            case 27:
                return new ActionAssign(this.container);
            case 28:
                return new ActionLayerChange(this.container);
            case 29:
                return new MidiLabelRef(this.container);
            case 30:
                return new MidiScrollLayer(this.container);
            case 31:
                return new MidiCtrlRef(this.container);
            case 32:
                return new Dummy(this.container);
            case 33:
                return new PeqBand(this.container);
            case 34:
                return new Device(this.container);
            case 35:
                return new ChMeters(this.container);
            case 36:
                return new UsbPlayer(this.container);
            case 37:
                return new SigGen(this.container);
            case 38:
                return new GainAssist(this.container);
            case 39:
                return new MacroTrigger(this.container);
            case 40:
                return new Combine(this.container);
            // Reached only for id -1, because every id from 0 to 40 that the first switch can
            // assign has a case here.
            default:
                return null;
        }
    }

    /**
     * Callers see entries in the order they are added here, with the conditional entries always
     * last.
     */
    @Override
    public ControlList list() {
        ControlList list = new ControlList();
        // Each descriptor takes a display label, a category and the key that resolve accepts.
        // usage is set on only some descriptors; the others keep the descriptor's default.
        ControlDescriptor setValue = new ControlDescriptor("Set value", "Modifier", "setValue");
        setValue.usage = 6;
        list.add(setValue);
        ControlDescriptor toggleValue = new ControlDescriptor("Toggle value", "Modifier", "toggleValue");
        toggleValue.usage = 6;
        list.add(toggleValue);
        ControlDescriptor setValueStrip = new ControlDescriptor("Set value", "Modifier", "setValue:chstr");
        setValueStrip.usage = 5;
        list.add(setValueStrip);
        ControlDescriptor toggleValueStrip = new ControlDescriptor("Toggle value", "Modifier", "toggleValue:chstr");
        toggleValueStrip.usage = 5;
        list.add(toggleValueStrip);
        ControlDescriptor flash = new ControlDescriptor("Flash", "Modifier", "flash");
        flash.usage = 3;
        list.add(flash);
        ControlDescriptor combine = new ControlDescriptor("Combine", "Modifier", "comb");
        combine.usage = 3;
        list.add(combine);
        ControlDescriptor currentValue = new ControlDescriptor("Current value", "App", "currentValue");
        currentValue.usage = 2;
        list.add(currentValue);
        ControlDescriptor appSettings = new ControlDescriptor("App settings", "App", "appCfg");
        appSettings.usage = 3;
        list.add(appSettings);
        list.add(new ControlDescriptor("Gain Assist", "App", "gainAssist"));
        list.add(new ControlDescriptor("Macros", "App", "macros"));
        list.add(new ControlDescriptor("Current channel", "Channel", "currentChannel"));
        list.add(new ControlDescriptor("Bus master channel", "Channel", "busMasterCh"));
        list.add(new ControlDescriptor("Current layer", "Channel", "currentLayer"));
        ControlDescriptor clearSolo = new ControlDescriptor("Clear solo", "Console", "clrSolo");
        clearSolo.usage = 3;
        list.add(clearSolo);
        list.add(new ControlDescriptor("Fixed channel", "Channel", "fixedCH"));
        // Shares the label "Fixed channel" with the fixedCH entry, so the two can be told apart
        // only by key.
        ControlDescriptor channelSelect = new ControlDescriptor("Fixed channel", "Channel", "chSelect");
        channelSelect.usage = 1;
        list.add(channelSelect);
        list.add(new ControlDescriptor("Fixed layer", "Channel", "fixedLayerCh"));
        ControlDescriptor dynamicChannel = new ControlDescriptor("Dynamic channel", "Channel", "dynChSelect");
        dynamicChannel.usage = 1;
        list.add(dynamicChannel);
        ControlDescriptor peakHoldReset = new ControlDescriptor("Peak hold reset", "App", "pkHoldReset");
        peakHoldReset.usage = 3;
        list.add(peakHoldReset);
        ControlDescriptor peqBand = new ControlDescriptor("Select PEQ band", "App", "CurrentPeqBand");
        peqBand.usage = 3;
        list.add(peqBand);
        ControlDescriptor selectChannel = new ControlDescriptor("Select channel", "App", "selectCh");
        selectChannel.usage = 3;
        list.add(selectChannel);
        ControlDescriptor selectLayer = new ControlDescriptor("Select layer", "App", "selectLayer");
        selectLayer.usage = 3;
        list.add(selectLayer);
        ControlDescriptor sendsOnFader = new ControlDescriptor("Sends on fader", "App", "sendsOnFader");
        sendsOnFader.usage = 3;
        list.add(sendsOnFader);
        ControlDescriptor spill = new ControlDescriptor("Spill", "App", "spill");
        spill.usage = 3;
        list.add(spill);
        ControlDescriptor muteGroup = new ControlDescriptor("Mute Group", "Console", "mutegroup");
        muteGroup.usage = 3;
        list.add(muteGroup);
        ControlDescriptor softKeys = new ControlDescriptor("Soft Keys", "Console", "softKeys");
        softKeys.usage = 3;
        list.add(softKeys);
        list.add(new ControlDescriptor("Console Params", "Console", "consoleParam"));
        list.add(new ControlDescriptor("Date / Time", "App", "device"));
        ControlDescriptor actionEnable = new ControlDescriptor("Action Enable", "Midi", "actionAssign");
        actionEnable.usage = 3;
        list.add(actionEnable);
        ControlDescriptor actionLayer = new ControlDescriptor("Action Layer", "Midi", "actionLayerChange");
        actionLayer.usage = 3;
        list.add(actionLayer);
        list.add(new ControlDescriptor("Action ref", "Midi", "midiLabelRef"));
        list.add(new ControlDescriptor("Send/Receive", "Midi", "midiCtrlRef"));
        list.add(new ControlDescriptor("Scroll layer", "Midi", "midiScrollLayer"));
        list.add(new ControlDescriptor("Dummy", "Midi", "dummy"));
        list.add(new ControlDescriptor("FX", "Console", "fx"));
        ControlDescriptor channelMeters = new ControlDescriptor("Channel meters", "Channel", "chMeters");
        channelMeters.usage = 4;
        list.add(channelMeters);
        ControlDescriptor channelStrip = new ControlDescriptor("Channel Strip", "Channel", "chs");
        channelStrip.usage = 5;
        list.add(channelStrip);
        // The context is read on each call, so the conditional entries follow its current state.
        // audioPlayers and getSignalGenerators() must return arrays, since a null one throws
        // NullPointerException; an empty array leaves out its entry.
        AppContext context = this.container.context();
        if (context.audioPlayers.length > 0) {
            list.add(new ControlDescriptor("Audio player", "Console", "usbply"));
        }

        // Show is offered whenever context.show is non-null, regardless of its contents.
        if (context.show != null) {
            list.add(new ControlDescriptor("Show", "Console", "show"));
        }

        if (context.getSignalGenerators().length > 0) {
            list.add(new ControlDescriptor("Sig Gen", "Console", "sigGen"));
        }

        return list;
    }
}
