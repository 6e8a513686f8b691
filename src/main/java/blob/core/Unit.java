package blob.core;

/** A state that a module keeps between the values it processes. */
public class Unit {
}
