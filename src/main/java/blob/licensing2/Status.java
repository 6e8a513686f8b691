package blob.licensing2;

public final class Status {
	public int code;
	public Exception error;

	public Status(int code) {
		this.code = code;
	}

	public Status(Exception error) {
		this.code = 2;
		this.error = error;
	}
}
