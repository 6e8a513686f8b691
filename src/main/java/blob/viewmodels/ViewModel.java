package blob.viewmodels;

/** What the mixer view asks of a family's driver factory beyond the console's options; none is passed yet. */
public interface ViewModel {
}
