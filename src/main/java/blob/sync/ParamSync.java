package blob.sync;

import blob.binding.Binding;
import blob.property.ValueListener;
import blob.data.BatchPool;
import blob.math.Geometry;
import blob.link.DeviceLink;
import blob.param.OptionParam;
import blob.data.FormatException;
import lombok.SneakyThrows;

import java.util.concurrent.TimeoutException;

/**
 * Syncs a value and polls the device until the change is reported
 */
public final class ParamSync implements ValueListener, Syncable {
		
	private final DeviceLink<?, ?> source;
	private Binding binding;
	private OptionParam scale;
	
	Object current, before;
	Thread waiter;
	boolean done = false;
	private boolean cancelled = false;
	private boolean active;
	

	/** Converts values between types */
	public final BatchPool converter = new BatchPool();
	
	public ParamSync(DeviceLink<?, ?> link) {
		source = link;
	};

	@Override
	public final void start() {
		cancelled = false;
		// The offline state is fixed at start for the whole run.
		active = !source.isOffline();
		// sync must run on the thread that called start; a match is signalled by interrupting it.
		waiter = Thread.currentThread();
	}
	
	@Override
	@SneakyThrows
	public final void sync(final Binding target, final Object newTarget) {
		if(!active) {
			// Offline, a binding with an address but no read map is refused; otherwise the value
			// is set without waiting.
			if(target.getAddress() != null && target.getReadMap() == null) throw new TimeoutException("Can't verify adapter");
			target.set(newTarget,this);
			return;
		}
		binding = target;
		scale = target.getParam();
		current = newTarget;
		this.before = target.get();
		
		// No wait when the value is already there or the target is NaN.
		if(this.before.equals(newTarget) || newTarget.equals(Float.NaN)) return;
		done = false;

		/* Register the listener */
		target.addListener(this);
		try {
			waitForValue();
		} finally {
			target.removeListener(this);
			/* A match reported after the last sleep leaves the interrupt set */
			Thread.interrupted();
		}
		
		if(cancelled) throw new InterruptedException();
	}

	@Override
	public final void cancel() {
		cancelled = true;
	}

	/**
	 * Tests for the target item
	 */
	@Override
	public final void dataChanged(final Object oldValue, final Object newValue) {
		// Only calls with a null newValue are checked; the reported value arrives in oldValue.
		if(newValue != null) return;
		
		/* Convert the value */
		final Class<?> fromType = oldValue.getClass();
		final Class<?> toType = current.getClass();
		if(fromType != toType) {
			try {
				current = converter.convert(current, toType, fromType);
			} catch (FormatException t) {}
		}
		
		/* Test for being equal, uses scale if available */
		if(oldValue instanceof Float) {
			float o = (float)oldValue;
			
			if(current instanceof Integer) {
				/* Treat it as exact for integer values */
				if(current.equals((int)o)) {
					interruptWait();
					return;
				}
			}
			
			float c = ((Float)current).floatValue();

			/* Test for exact match */
			if(Float.compare(c, o) == 0) {
				interruptWait();
				return;
			}
			
			/* Catch Nan */
			if(Float.isNaN(o)) o = 0;
			if(Float.isNaN(c)) c = 0; 
			
			/* Check for a scale */
			OptionParam p = scale;
			if(p == null) {
				/* If no scale is available, use a reasonably large epsilon */
				if(Math.abs(c - o) < 0.1f) interruptWait();
				return;
			}
			
			/* Sync by value */
			float vTarget = p.snap(p.toSteps(c));
			// The target is snapped and rounded, the reported value is not.
			vTarget = Geometry.round(vTarget);
			float vNow = p.toSteps(o);
			// The bound p.steps*thres is always 0.05 in toSteps units: 100 steps gives thres
			// 0.0005 and a bound of 0.05.
			float thres = 0.05f*(1f / p.steps);
			
			if(Math.abs(vTarget - vNow) <= p.steps*thres) interruptWait();
			return;
		} else
		{
			if(oldValue.equals(current)) {
				interruptWait();
				return;
			}
			
			final Class<?> newType = before.getClass();
			
			/* Convert the value */
			Object localCopy = oldValue;
			if(fromType != before) {
				try {
					localCopy = converter.convert(oldValue, fromType, newType);
				} catch (FormatException t) {}
			}
			/* Keep waiting while it still equals the value before the sync */
			if(localCopy.equals(before)) return;
		}
		interruptWait();
	}

	private void interruptWait() {
		done = true;
		// The interrupt cuts the current sleep short so the loop sees done.
		waiter.interrupt();
	}
	
	private void waitForValue() throws TimeoutException {
		int timeout = 0;
		final byte[] readMap = binding.getReadMap();
		// Each pass resends the value; 151 passes of about 54 ms of sleep, roughly 8 s, end in a
		// timeout.
		while(!done && !cancelled) {
			binding.set(current, this);
			// Without an address the value is set once and nothing is read back.
			if(binding.getAddress() == null) return;
			/* Request a read-back and give the device time to answer */
			try {
				Thread.sleep(4);
				// Only InterruptedException is caught below, so this leaves the loop.
				if(readMap == null) throw new TimeoutException("Can't verify "+binding.getAddress());
				source.requestRead(readMap);
				Thread.sleep(50);
			} catch (final InterruptedException t) {}
			if(++timeout>150)
				throw new TimeoutException("Timeout while syncing "+binding.getAddress()+"\nExpected "+current.toString()+" (before "+before+") got "+binding.get().toString());
			
		}
	}
}
