/*
 * Applies a value to a binding on the task queue and waits for it to take effect. The caller first
 * waits up to 250 ms for the queued set and refresh. For an Integer value that does not yet match,
 * it then listens up to 2500 ms for a change report of that value and throws TimeoutException if
 * none arrives.
 */
package blob.sync;

import blob.binding.Binding;
import blob.property.ValueListener;
import blob.control.ControlGroup;
import blob.exec.TaskQueue;
import lombok.SneakyThrows;

import java.util.Objects;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sets a value through the task queue and waits until the binding reports it
 */
public final class ValueSync implements ValueListener, Syncable {	
	public ValueSync(ControlGroup controls, TaskQueue queue) {
		this.queue = queue;
		this.controls = controls;
	}
	
	private final ControlGroup controls;
	private final TaskQueue queue;
	private final AtomicBoolean done = new AtomicBoolean(false);
	private Object value;

	@Override
	public final void cancel() { }

	@Override
	public final void start() { }
	
	@Override
	@SneakyThrows
	public final void sync(Binding target, Object value) {
		done.set(false);
		queue.post( ()-> {
			target.set(value, this);
			controls.refresh();
			synchronized(this)
			{
				done.set(true);
				this.notifyAll();
			}
		});
		synchronized(this) {
			// Checking done under the lock catches a posted task that finished before the wait
			// began.
			if(!done.get()) wait(250);
		}
		
		if(!(value instanceof Integer) || Objects.equals(target.get(), value)) return;
		
		done.set(false);
		this.value = value;
		
		target.addListener(this);
		
		synchronized(this) {
			if(Objects.equals(target.get(), value)) return;
			wait(2500);
		}
		
		target.removeListener(this);
		if(!done.get()) throw new TimeoutException("Timeout while syncing "+target.getAddress()+"\nExpected "+value+" got "+target.get().toString());
	}

	@Override
	public final void dataChanged(Object oldValue, Object newValue) {
		// Only a report whose first argument equals the awaited value ends the wait.
		if(!Objects.equals(value, oldValue)) return;
		synchronized(this) {
			done.set(true);
			this.notifyAll();
		}
	}
}
