package blob.viewmodels;

/** What the mixer view asks of a family's driver factory beyond the console's options; the mixer view passes none. */
public interface ViewModel {
}
