/*
 * A labelled icon button that mirrors a Property<ActionState>. setSource moves the listener to the
 * new property and applies its current state at once. Every later change sets the text, icon and
 * enabled state. A click sets the property to null with this button as owner, then informs the
 * click listener.
 */
package blob.aea;

import blob.metrics.Dimens;
import blob.icon.LabelPanel;
import blob.and.Defaults;
import blob.context.Context;
import blob.property.Property;
import blob.property.ValueListener;
import blob.ui.ActionState;

/** Button bound to a transport state property. */
public final class TransportButton extends LabelPanel
{
    private final StateListener listener =
		new StateListener();
	private Property<ActionState> stateSource;

    public TransportButton(Context context) {
        super(context, Defaults.noIcon, "");
        button.setActive(false);
        // Default size is 0.7 unit widths by 0.7 unit heights.
        bounds.x = Dimens.unitWidth * 0.7f;
        bounds.y = Dimens.unitHeight * 0.7f;
    }

    public final void setSource(Property<ActionState> stateSource)
    {
        // Detaches from the previous property so it no longer drives this button.
        if (this.stateSource != null)
            this.stateSource.removeListener(listener);
        this.stateSource = stateSource;
        if (stateSource == null)
            setActive(false);
        else {
            stateSource.addListener(listener);
            listener.applyState(this.stateSource.get());
        }
    }

    /** Draws the label in the named colour (libGDX's colour names, e.g. "red"). */
    public final void setTint(String colour) {
        label.setColor(com.badlogic.gdx.graphics.Colors.get(colour.toUpperCase()).toFloatBits());
    }

    final void applyState(ActionState state) {
        // A null state is ignored and the button keeps its last look. So if the null written by
        // onClick reaches the listener, it changes nothing.
        if (state == null) return;
        setText(state.label);
        // Action 0 hides the icon. Codes 2 to 8 choose a named icon, and any other nonzero code, 1
        // included, shows "play".
        if (state.action == 0) {
            label.setActive(false);
        } else {
            label.setActive(true);
            String name; switch(state.action) {
                case 2:
                    name = "play_pause";
					break;
                case 3:
                    name = "stop";
					break;
                case 4:
                    name = "rec";
					break;
				case 5:
					name = "ffw";
					break;
				case 6:
					name = "rew";
					break;
				case 7:
					name = "next_track";
					break;
				case 8:
					name = "prev_track";
					break;
                default: name = "play"; break;
            }

            label.setIcon(name);
        }
        // Enabled follows the state even when the icon is hidden.
        setActive(state.enabled);
    }

    final class StateListener implements ValueListener
    {
        public final void applyState(ActionState state) {
            TransportButton.this.applyState(state);
        }

        @Override public final void dataChanged(Object value, Object owner) {
            applyState((ActionState) value);
        }
    }

    @Override
    public final void onClick(int channel) {
        if (stateSource != null)
            stateSource.set(null, this);
        if (clickListener != null)
            clickListener.onClick(this.index);
    }

    @Override public final void dispose() {
        // Removes the listener so the property does not keep calling a disposed button.
        if (stateSource != null)
			stateSource.removeListener(
				listener
			);
		super.dispose();
    }
}// end TransportButton
