package blob.abf;

import blob.aew.MixerType;
import blob.app.AppContext;
import blob.app.Application;
import blob.app.RunningApp;
import blob.gang.GangEditor;
import blob.multitrack.AbstractMultitrack;
import blob.property.Property;
import blob.screen.Screen;
import blob.stubs.console.ConsoleStandIn;
import blob.ui.Widget;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static blob.app.RunningApp.poll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The mixer's pages on an SQ stand-in: each opens from the mixer view's menu and works the console's values. */
class ChannelPagesTest {
    private static final Application app = RunningApp.start();
    private static ConsoleStandIn console;
    private static MixerView mixerView;

    private static MixerView view() {
        return app.context.currentPage() instanceof MixerView ? (MixerView) app.context.currentPage() : null;
    }

    private static AppContext<?> model() {
        return app.controller.appContext;
    }

    /** Opens the page from the mixer view's menu: its id, as its screen carries it. */
    private static int open(int item) throws Exception {
        return RunningApp.onGlThread(() -> {
            view().onMenuAction(item, null);
            return ((Screen<?, ?, ?>) app.context.currentPage()).id;
        });
    }

    @BeforeAll
    static void connect() throws Exception {
        console = new ConsoleStandIn(2, 1, 6, 0);
        mixerView = RunningApp.open(MixerType.SQ);
        // the console's state (its values, then its names) has come, so that it overwrites no test's change
        assertTrue(poll(() -> "Ch 48".equals(mixerView.getModel().strips[47].channel.label.name.get())));
    }

    @AfterAll
    static void disconnect() throws Exception {
        RunningApp.leave(mixerView);
        console.close();
    }

    private static void back() throws Exception {
        RunningApp.onGlThread(() -> {
            app.context.back();
            return null;
        });
    }

    @Test
    void theSignalGeneratorsValuesReachTheConsole() throws Exception {
        assertEquals(61, open(61));
        RunningApp.onGlThread(() -> {
            model().getSignalGenerators()[0].on.set(true, null);
            return null;
        });
        assertTrue(poll(() -> Integer.valueOf(1).equals(console.value("81/0/0"))));
        back();
    }

    /** Talkback: the first destination clicked and the first knob turned on the page reach the console. */
    @Test
    void talkbacksDestinationAndLevelReachTheConsole() throws Exception {
        assertEquals(73, open(73));
        assertTrue(poll(() -> first(app.context.currentPage(), blob.control.DestinationControl.class) != null));
        RunningApp.onGlThread(() -> {
            first(app.context.currentPage(), blob.control.DestinationControl.class).onClick(0);
            blob.knob.BaseKnob level = firstKnob(app.context.currentPage());
            level.valueBinding.set(0.25f, level);
            return null;
        });
        assertTrue(poll(() -> Integer.valueOf(1).equals(console.value("89/0/0")) && Integer.valueOf(8192).equals(console.value("86/0/0"))));
        back();
    }

    @Test
    void theRtaShowsTheConsolesSpectrumAndSendsItsSource() throws Exception {
        assertEquals(7, open(7));
        console.setRta(-12f, -30f);
        assertTrue(poll(() -> model().pluginModel.curve.points()[0] == -12f && model().pluginModel.curve.points()[1] == -30f));
        RunningApp.onGlThread(() -> {
            model().rtaSettings.source.set(1, null);
            return null;
        });
        assertTrue(poll(() -> Integer.valueOf(1).equals(console.value("70/0/0"))));
        back();
    }

    @Test
    void theRecordersTransportGoesToTheConsoleAndItsStateComesBack() throws Exception {
        assertEquals(62, open(62));
        console.setValue("93/0/0", 60);
        AbstractMultitrack recorder = (AbstractMultitrack) model().multitrack;
        RunningApp.onGlThread(() -> {
            recorder.getResumeAction().set(null, this);
            return null;
        });
        assertTrue(poll(() -> Integer.valueOf(3).equals(console.value("90/0/0"))));
        // playing, the console's position advances and reaches the page's recorder
        assertTrue(poll(() -> recorder.getElapsedTime().get() > 0));
        // and so does the page's position slider
        assertTrue(poll(() -> first(app.context.currentPage(), blob.aea.RangeSlider.class).level > 0));
        RunningApp.onGlThread(() -> {
            recorder.getStopAction().set(null, this);
            return null;
        });
        assertTrue(poll(() -> Integer.valueOf(2).equals(console.value("90/0/0"))));
        back();
    }

    /** A recorder's status (time left of the track's length) shows the track's length, the time played and the time left. */
    @Test
    void aRecordersStatusShowsItsLengthAndTimes() {
        AbstractMultitrack recorder = new blob.multitrack.ConsoleRecorder(new blob.multitrack.TrackHost() {
            public Property<Integer> getConnectionState() { return new Property<>(2); }
            public Property<String> getTitle() { return new Property<>(""); }
        });
        blob.protocol.PlaybackStatus status = new blob.protocol.PlaybackStatus((byte) 0, 0);
        status.fileName = "Take 1";
        status.remaining = 40;
        status.total = 60;
        recorder.onStatus(status);
        assertEquals(60, recorder.getTotalTime().get());
        assertEquals(20, recorder.getElapsedTime().get());
        assertEquals(40, recorder.getRemainingTime().get());
    }

    /** A transport button shows its icon once its action is a real one. */
    @Test
    void aTransportButtonShowsItsIconOnceItHasAnAction() throws Exception {
        assertTrue(RunningApp.onGlThread(() -> {
            Property<blob.ui.ActionState> state = new Property<>(new blob.ui.ActionState());
            blob.aea.TransportButton button = new blob.aea.TransportButton(app.context);
            button.setSource(state);
            state.set(new blob.ui.ActionState(false, 2, true, "Play"), null);
            return button.label.isActive();
        }));
    }

    @Test
    void anEqBandsValuesReachTheConsole() throws Exception {
        assertEquals(28, open(28));
        RunningApp.onGlThread(() -> {
            model().eqs.values().iterator().next().bands.get(1).gain.set(0.75f, null);
            return null;
        });
        assertTrue(poll(() -> console.value("60/0/1") != null && console.value("60/0/1") == 24576
                || console.value("63/80/1") != null && console.value("63/80/1") == 24576));
        back();
    }

    /** A rack's effect type and value reach the console; Copy All, then Paste on another rack and Reset (each confirmed) act there. */
    @Test
    void aRacksEffectIsCopiedOntoAnotherRackAndReset() throws Exception {
        assertEquals(25, open(25));
        RunningApp.onGlThread(() -> {
            ((blob.fxrack.FxRackOverview) app.context.currentPage()).onClick(1);
            blob.fxclipboard.FxParams.typeOf(model().effectRack.effects[1]).set(21, null);
            return null;
        });
        assertTrue(poll(() -> firstKnob(app.context.currentPage()) != null));
        RunningApp.onGlThread(() -> {
            blob.fxrack.FxRack rack = (blob.fxrack.FxRack) app.context.currentPage();
            blob.knob.BaseKnob knob = firstKnob(rack);
            knob.valueBinding.set(2.2f, knob);
            rack.handleAction(48, null);
            app.context.back();
            ((blob.fxrack.FxRackOverview) app.context.currentPage()).onClick(3);
            ((blob.fxrack.FxRack) app.context.currentPage()).handleAction(1, null);
            RunningApp.press("Yes");
            return null;
        });
        assertTrue(poll(() -> Integer.valueOf(21).equals(console.value("100/3/37")) && Integer.valueOf(1008).equals(console.value("100/3/0"))));
        assertEquals(1008, console.value("100/1/0"));
        RunningApp.onGlThread(() -> {
            ((blob.fxrack.FxRack) app.context.currentPage()).handleAction(17, null);
            RunningApp.press("Yes");
            return null;
        });
        assertTrue(poll(() -> Integer.valueOf(0).equals(console.value("100/3/0"))));
        back();
        back();
    }

    /** Clicks Ch 3's cell in the routing matrix's Local 5 column and answers the "Change routing?" dialog. */
    private static void route(String answer) throws Exception {
        RunningApp.onGlThread(() -> {
            app.context.touchDown(328, 250, 0, 0);
            app.context.touchUp(328, 250, 0, 0);
            RunningApp.press(answer);
            return null;
        });
    }

    /** A route changed in the matrix reaches the console once confirmed; declined, it stays. */
    @Test
    void aRouteChangedInTheMatrixReachesTheConsoleOnceConfirmed() throws Exception {
        assertEquals(94, open(94));
        Property<Integer> number = ((blob.mixer.ChannelContext) model()).patch.inputs.get(2).channelProperty();
        route("No");
        assertEquals(2, number.get());
        route("Yes");
        assertTrue(poll(() -> Integer.valueOf(4).equals(console.value("110/2/1"))));
        assertEquals(4, number.get());
        back();
    }

    /** Clicks the window at that point, as a mouse does. */
    private static void click(int x, int y) throws Exception {
        RunningApp.onGlThread(() -> app.context.touchDown(x, y, 0, 0) | app.context.touchUp(x, y, 0, 0));
    }

    /** Local, folded and unfolded again from its header, shows its sources: Ch 4's cell in Local 6 routes it there. */
    @Test
    void aGroupFoldedInTheMatrixUnfoldsFromItsHeader() throws Exception {
        assertEquals(94, open(94));
        click(300, 66);
        click(150, 66);
        click(374, 296);
        RunningApp.onGlThread(() -> {
            RunningApp.press("Yes");
            return null;
        });
        assertTrue(poll(() -> Integer.valueOf(5).equals(console.value("110/3/1"))));
        back();
    }

    /**
     * A long press on Ch 3 / Local 5, dragged on a diagonal to Ch 1 / Local 8, selects the cells down to
     * Ch 1 (none past it) and asks to route them; declined, the routes stay.
     */
    @Test
    void aDiagonalDragPastTheFirstChannelAsksToRouteTheCellsUpToIt() throws Exception {
        assertEquals(94, open(94));
        RunningApp.onGlThread(() -> app.context.touchDown(328, 250, 0, 0));
        Thread.sleep(blob.gesture.GestureHandler.LONG_PRESS_MS + 300);
        String asked = RunningApp.onGlThread(() -> {
            app.context.touchDragged(466, 158, 0);
            app.context.touchUp(466, 158, 0, 0);
            Widget dialog = app.context.overlays().get(app.context.overlays().size() - 1);
            String message = first(dialog, blob.text.MessageBody.class).getText();
            RunningApp.press("No");
            return message;
        });
        assertEquals("Confirm batch routing", asked);
        assertEquals(0, ((blob.mixer.ChannelContext) model()).patch.inputs.get(0).channelProperty().get());
        back();
    }

    private static blob.knob.BaseKnob firstKnob(Widget widget) {
        return first(widget, blob.knob.BaseKnob.class);
    }

    /** The first widget of that type in the tree under the widget, depth first. */
    private static <T> T first(Widget widget, Class<T> type) {
        if (type.isInstance(widget))
            return type.cast(widget);
        if (widget instanceof blob.container.Container)
            for (Widget child : ((blob.container.Container) widget).children) {
                T found = first(child, type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** A batch edit over All sets every channel's fader; over None only the one turned. */
    @Test
    void aBatchEditSetsAllOrOneChannel() throws Exception {
        RunningApp.onGlThread(() -> {
            blob.batchedit.BatchEditPanel panel = new blob.batchedit.BatchEditPanel(app.context, "fader", model());
            blob.knob.BaseKnob knob = firstKnob(panel);
            panel.show();
            panel.menuItemSelected(0, null);
            knob.valueBinding.set(0.4f, knob);
            panel.close();
            return null;
        });
        assertTrue(poll(() -> Integer.valueOf(13107).equals(console.value("24/5/0")) && Integer.valueOf(13107).equals(console.value("24/40/0"))));
        RunningApp.onGlThread(() -> {
            blob.batchedit.BatchEditPanel panel = new blob.batchedit.BatchEditPanel(app.context, "fader", model());
            blob.knob.BaseKnob knob = firstKnob(panel);
            panel.show();
            panel.menuItemSelected(1, null);
            knob.valueBinding.set(0.6f, knob);
            panel.close();
            return null;
        });
        assertTrue(poll(() -> Integer.valueOf(19661).equals(console.value("24/0/0"))));
        assertEquals(13107, console.value("24/5/0"));
    }

    /** A track selected in the jump list takes the batch edit over its channels only. */
    @Test
    void aBatchEditOverOneSelectedTrackSetsThatTracksChannelsOnly() throws Exception {
        float[] faders = RunningApp.onGlThread(() -> {
            AppContext<?> model = model();
            model.strips[1].fader.set(0.1f, null);
            model.strips[48].fader.set(0.1f, null);
            blob.batchedit.BatchEditPanel panel = new blob.batchedit.BatchEditPanel(app.context, "fader", model);
            panel.show();
            first(panel, blob.jump.JumpBar.JumpList.class).children.stream()
                    .filter(w -> w instanceof blob.buttons.Button && "Select".equals(((blob.buttons.Button) w).label.getText()))
                    .findFirst().map(w -> (blob.buttons.Button) w).get().onClick(0);
            blob.knob.BaseKnob knob = firstKnob(panel);
            knob.valueBinding.set(0.45f, knob);
            panel.close();
            return new float[] {model.strips[1].fader.get(), model.strips[48].fader.get()};
        });
        assertEquals(0.45f, faders[0], 0.001f);
        assertEquals(0.1f, faders[1], 0.001f);
    }

    /** Ganged faders move by the same amount once applied; a reset leaves them apart. */
    @Test
    void quickGangedChannelsMoveTogetherUntilReset() throws Exception {
        float[] moved = RunningApp.onGlThread(() -> {
            AppContext<?> model = model();
            GangEditor gang = GangEditor.of(model, new Property<>(true));
            Property<Float> first = model.strips[10].fader, second = model.strips[11].fader, other = model.strips[12].fader;
            first.set(0.2f, null);
            second.set(0.3f, null);
            other.set(0.3f, null);
            gang.members.get(10).set(true, null);
            gang.members.get(11).set(true, null);
            first.set(0.3f, null);
            float followed = second.get(), apart = other.get();
            gang.reset();
            first.set(0.5f, null);
            return new float[] {followed, apart, second.get()};
        });
        assertEquals(0.4f, moved[0], 0.001f);
        assertEquals(0.3f, moved[1], 0.001f);
        assertEquals(0.4f, moved[2], 0.001f);
    }
}
