package blob.messaging;

/** Carries the messages between the program and a connected console; the protocol part fills it in. */
public interface Broker {
}
