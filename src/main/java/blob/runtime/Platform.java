package blob.runtime;

/** The platform the program runs on, as the controller sees it; the desktop program asks nothing of it yet. */
public final class Platform {
}
