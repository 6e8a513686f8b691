package blob.input;

import java.util.ArrayList;
import java.util.List;

/**
 * The commands that reach the controller from the user's controls, each under the number of its
 * target. While the channel is locked, no command gets through.
 */
public final class InputChannel {
    public boolean locked;
    private final Commands commands = new Commands();

    public Commands getCommands() {
        return commands;
    }

    public final class Commands {
        private final List<Listener> listeners = new ArrayList<>();

        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        public void dispatch(int target, Object command) {
            if (locked)
                return;
            for (Listener listener : new ArrayList<>(listeners))
                listener.onCommand(target, command);
        }
    }

    public interface Listener {
        void onCommand(int target, Object command);
    }
}
