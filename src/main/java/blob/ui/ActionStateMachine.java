package blob.ui;

import blob.multitrack.MultitrackSource;
import blob.property.Property;
import blob.property.ValueListener;

/**
 * Sets a recorder's actions from its state: -1 none, 0 stopped, 1 playing, 2 paused, 3 busy.
 * Actions: 1 idle, 3 stop, 4 record, 5 previous, 6 next, 7 play, 8 pause.
 */
public class ActionStateMachine implements ValueListener<Object> {
    private final MultitrackSource owner;

    public ActionStateMachine(MultitrackSource owner, Property<Integer> state) {
        this.owner = owner;
        state.addListener(this);
    }

    public void onStateChanged(Integer state, Object source) {
        int s = state;
        boolean on = s >= 0 && s <= 2;
        applyAction(owner.getPreviousAction(), new ActionState(false, 5, on, ""), source);
        applyAction(owner.getNextAction(), new ActionState(false, 6, on, ""), source);
        applyAction(owner.getIdleAction(), new ActionState(s == 0, 1, false, s == 3 ? "Busy" : ""), source);
        applyAction(owner.getRecordAction(), new ActionState(false, 4, s == 0, ""), source);
        applyAction(owner.getStopAction(), new ActionState(false, 3, s >= 1, ""), source);
        applyAction(owner.getResumeAction(), new ActionState(s == 1, 7, s == 0 || s == 2, s == 1 ? "Playing" : ""), source);
        applyAction(owner.getPauseAction(), new ActionState(s == 2, 8, s == 1, s == 2 ? "Paused" : ""), source);
    }

    /** Sets an action's state; nothing where the recorder has no such action. */
    protected final void applyAction(Property<ActionState> action, ActionState state, Object source) {
        if (action != null)
            action.set(state, source);
    }

    @Override
    public void dataChanged(Object state, Object source) {
        onStateChanged((Integer) state, source);
    }
}
