/*
 * Interface for a startable, cancelable operation, plus a no-op implementation.
 */
package blob.theme;

/**
 * A cancelable async operation.
 */
public interface Job {

	void start();

	void cancel();

	boolean isReady();

	final class NoOpJob implements Job {
		@Override
		public void start() {
		}

		@Override
		public void cancel() {
		}

		@Override
		public boolean isReady() {
			// Never reports ready.
			return false;
		}
	}
}
