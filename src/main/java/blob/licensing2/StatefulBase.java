package blob.licensing2;

import blob.events.EventSink;

public abstract class StatefulBase implements Stateful {
	private Status status = new Status(0);
	private final EventSink eventBus;

	protected StatefulBase(EventSink bus) {
		this.eventBus = bus;
	}

	@Override
	public final Status getStatus() {
		return this.status;
	}

	protected final void setStatus(Status status) {
		this.status = status;
		this.eventBus.post(3, status, this);
	}
}
