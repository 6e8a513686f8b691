package blob.licensing2;

public interface Stateful {
	Status getStatus();
}
