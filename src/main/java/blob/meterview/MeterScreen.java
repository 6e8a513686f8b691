package blob.meterview;

/** A page that shows a console's meters; it reloads them when the console starts its meters. */
public interface MeterScreen {
    void reload();
}
