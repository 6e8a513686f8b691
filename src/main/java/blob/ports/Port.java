package blob.ports;

/** A point of a console's signal that routing connects: an I/O socket of a slot, or an input of an FX unit. */
public class Port {
}
