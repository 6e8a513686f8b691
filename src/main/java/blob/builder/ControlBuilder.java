/*
 * Builds preset control objects for callers that assemble console mappings. Each public method
 * asks the resolver taken from the service hub for a control by string key, casts it to the
 * expected type, fills in a few fields such as a layer index, a target name, a toggle flag or a
 * linked flag, and returns it. Two private helpers, layerOrChannel and busMasterNamed, hold setup
 * that several methods share, and combine gathers already-built controls into one. Each cast
 * assumes the resolver maps the key to that type: any other type throws ClassCastException, and a
 * null result fails on the first field write.
 */
package blob.builder;

import blob.aaa.ServiceHub;
import blob.control.Control;
import blob.resolver.CommandResolver;
import blob.entry.ControlEntry;
import blob.cs.BusMasterChannel;
import blob.cs.ChannelTarget;
import blob.cs.CurrentChannel;
import blob.cs.CurrentLayer;
import blob.cs.DynamicChannelSelect;
import blob.cs.FxRack;
import blob.cs.MidiScrollLayer;
import blob.cs.MuteGroup;
import blob.cs.SelectChannel;
import blob.cs.SelectLayer;
import blob.cs.SendsOnFader;
import blob.midi.ActionLayerChange;
import blob.midi.MidiLabel;
import blob.midi.MidiLabelRef;
import blob.modifier.Combine;
import blob.show.ShowTarget;
import blob.ids.ConsoleIds;
import blob.naming.ControlIdResolver;

public final class ControlBuilder {
    /**
     * Captured once in the constructor, so this builder never sees later changes to the hub's
     * resolver.
     */
    private final CommandResolver resolver;

    public ControlBuilder(ServiceHub serviceContainer) {
        this.resolver = serviceContainer.getResolver();
    }

    public final MuteGroup muteGroup(int channelId) {
        MuteGroup muteGroup = (MuteGroup)this.resolver.resolve("mutegroup");
        muteGroup.group = channelId;
        return muteGroup;
    }

    public final ShowTarget showControl() {
        ShowTarget showControl = (ShowTarget)this.resolver.resolve("show");
        showControl.index = -10;
        return showControl;
    }

    /**
     * With layerId -1 the target is the current channel; any other value gives a CurrentLayer
     * pointed at that layer. For example, selectedChannel(3) yields a layer target with index 3.
     * In both cases the target is linked and aimed at the strip fader name.
     */
    public final ChannelTarget selectedChannel(int layerId) {
        ChannelTarget ch = this.layerOrChannel(layerId);
        ch.linked = true;
        ch.setTargetName(ControlIdResolver.compose(ConsoleIds.STRIP_PREFIX, ConsoleIds.Strip.FADER));
        return ch;
    }

    /**
     * Unlike layerOrChannel, namedLayer always yields a CurrentLayer, so -1 is stored here as a
     * layer index and does not select the current channel.
     */
    public final CurrentLayer fixedLayer(int layerId) {
        return this.namedLayer(layerId, ControlIdResolver.compose(ConsoleIds.STRIP_PREFIX, ConsoleIds.Strip.SELECT));
    }

    public final CurrentLayer dynamicLayer(int layerId) {
        CurrentLayer layerTarget = this.namedLayer(layerId, ControlIdResolver.compose(ConsoleIds.Dial.PREFIX, ConsoleIds.DIAL_KEY));
        // namedLayer has just set linked to true, so this override must come after that call or it
        // would be lost.
        layerTarget.linked = false;
        layerTarget.setMode(0);
        return layerTarget;
    }

    public final BusMasterChannel busMaster() {
        return this.busMasterNamed(ControlIdResolver.compose(ConsoleIds.STRIP_PREFIX, ConsoleIds.Strip.FADER));
    }

    /**
     * Uses the same bus master setup as busMaster but aims at the strip mute name and turns the
     * toggle flag on.
     */
    public final BusMasterChannel busMasterMuted() {
        BusMasterChannel busMaster = this.busMasterNamed(ControlIdResolver.compose(ConsoleIds.STRIP_PREFIX, ConsoleIds.Strip.MUTE));
        busMaster.setToggle(true);
        return busMaster;
    }

    public final BusMasterChannel busMasterAll() {
        return this.busMasterNamed(ConsoleIds.Meter.KEY);
    }

    public final ChannelTarget mutedChannel(int layerId) {
        ChannelTarget ch = this.layerOrChannel(layerId);
        ch.setToggle(true);
        ch.setTargetName(ControlIdResolver.compose(ConsoleIds.STRIP_PREFIX, ConsoleIds.Strip.MUTE));
        return ch;
    }

    public final ChannelTarget channelOf(int layerId) {
        ChannelTarget ch = this.layerOrChannel(layerId);
        ch.setTargetName(ConsoleIds.Meter.KEY);
        return ch;
    }

    public final CurrentLayer namedLayer(int layerId, String layerName) {
        CurrentLayer layerTarget = (CurrentLayer)this.resolver.resolve("currentLayer");
        layerTarget.getLayer().index = layerId;
        layerTarget.linked = true;
        layerTarget.setTargetName(layerName);
        return layerTarget;
    }

    public final SelectChannel selectChannel(int offset) {
        SelectChannel selectCh = (SelectChannel)this.resolver.resolve("selectCh");
        selectCh.mode = 1;
        selectCh.offset = offset;
        return selectCh;
    }

    public final DynamicChannelSelect dynamicSelect() {
        DynamicChannelSelect dynChSelect = (DynamicChannelSelect)this.resolver.resolve("dynChSelect");
        dynChSelect.chSource = 0;
        return dynChSelect;
    }

    public final DynamicChannelSelect dynamicSelectOne() {
        DynamicChannelSelect dynChSelect = (DynamicChannelSelect)this.resolver.resolve("dynChSelect");
        dynChSelect.chSource = 1;
        return dynChSelect;
    }

    /**
     * A null name yields the dummy control instead of a CurrentChannel, which is why the return
     * type is the general Control. sendMode is passed to setMode unchanged.
     */
    public final Control channelByName(String channelName, int sendMode) {
        if (channelName == null) {
            return this.dummyControl();
        } else {
            CurrentChannel ch = (CurrentChannel)this.resolver.resolve("currentChannel");
            ch.setTargetName(channelName);
            ch.setMode(sendMode);
            return ch;
        }
    }

    /**
     * The three dynamic select builders differ only in chSource (0, 1 or 2). Only this one sets
     * offset, here to the layer id; the others leave offset at whatever the resolved control
     * carries.
     */
    public final DynamicChannelSelect dynamicSelectLayer(int layerId) {
        DynamicChannelSelect dynChSelect = (DynamicChannelSelect)this.resolver.resolve("dynChSelect");
        dynChSelect.chSource = 2;
        dynChSelect.offset = layerId;
        return dynChSelect;
    }

    /**
     * Fills in the label object the reference already holds, so it relies on MidiLabelRef having
     * its label in place; a null label throws NullPointerException.
     */
    public final MidiLabelRef midiLabel(String labelId, String labelName, int labelType) {
        MidiLabelRef labelRef = (MidiLabelRef)this.resolver.resolve("midiLabelRef");
        labelRef.type = labelType;
        MidiLabel label = labelRef.label;
        label.id = labelId;
        label.name = labelName;
        return labelRef;
    }

    public final SendsOnFader faderSend(int toBusId) {
        SendsOnFader sendCtrl = (SendsOnFader)this.resolver.resolve("sendsOnFader");
        sendCtrl.bus = toBusId;
        return sendCtrl;
    }

    public final SendsOnFader faderSendDefault() {
        SendsOnFader sendCtrl = (SendsOnFader)this.resolver.resolve("sendsOnFader");
        sendCtrl.bus = -12;
        return sendCtrl;
    }

    /**
     * -1 is the only value that picks the current channel. Every other value, including other
     * negatives, is stored as a layer index with no range check.
     */
    private ChannelTarget layerOrChannel(int layerId) {
        if (layerId == -1) {
            return (ChannelTarget)this.resolver.resolve("currentChannel");
        } else {
            CurrentLayer layerTarget = (CurrentLayer)this.resolver.resolve("currentLayer");
            layerTarget.getLayer().index = layerId;
            return layerTarget;
        }
    }

    public final SelectLayer layerSelect(int layerId) {
        SelectLayer selectLayer = (SelectLayer)this.resolver.resolve("selectLayer");
        selectLayer.layer = layerId;
        return selectLayer;
    }

    public final MidiScrollLayer scrollLayer(int layerId) {
        MidiScrollLayer scrollLayer = (MidiScrollLayer)this.resolver.resolve("midiScrollLayer");
        scrollLayer.layer = layerId;
        return scrollLayer;
    }

    public final Control dummyControl() {
        return this.resolver.resolve("dummy");
    }

    public final FxRack fxControl() {
        FxRack fxRack = (FxRack)this.resolver.resolve("fx");
        fxRack.rackIndex = 0;
        fxRack.fxIndex = -1;
        return fxRack;
    }

    public final Control spillControl() {
        return this.resolver.resolve("spill");
    }

    /**
     * Bus master controls built here are always unlinked. Callers vary only the target name and,
     * for the mute variant, the toggle flag.
     */
    private BusMasterChannel busMasterNamed(String controlName) {
        BusMasterChannel control = (BusMasterChannel)this.resolver.resolve("busMasterCh");
        control.linked = false;
        control.setTargetName(controlName);
        return control;
    }

    public final Control currentValueControl() {
        return this.resolver.resolve("currentValue");
    }

    /**
     * Relies on the resolved Combine already having at least one child entry, since get(0) throws
     * IndexOutOfBoundsException otherwise. Controls are appended in argument order, an empty call
     * adds nothing, and a null array fails on length.
     */
    public final Combine combine(Control... controls) {
        Combine combine = (Combine)this.resolver.resolve("comb");
        int i = controls.length;

        // Every control is added to the first entry of the combination.
        for(int u = 0; u < i; ++u) {
            Control control = controls[u];
            ControlEntry entry = combine.getChildren().get(0);
            entry.targets.add(control);
        }

        return combine;
    }

    public final ActionLayerChange layerChangeDefault(String layerName) {
        ActionLayerChange actionChange = (ActionLayerChange)this.resolver.resolve("actionLayerChange");
        actionChange.mode = 0;
        // Only this variant sets option; layerChange leaves option at whatever value the resolved
        // control carries.
        actionChange.option = 1;
        actionChange.setTargetName(layerName);
        return actionChange;
    }

    public final ActionLayerChange layerChange(String layerName, int mode) {
        ActionLayerChange actionChange = (ActionLayerChange)this.resolver.resolve("actionLayerChange");
        actionChange.mode = mode;
        actionChange.setTargetName(layerName);
        return actionChange;
    }
}
