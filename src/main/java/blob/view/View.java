package blob.view;

/** The view a recallable data set shows of itself; a scene's has no parts of its own. */
public class View {
}
