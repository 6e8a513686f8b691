package blob.component;

import blob.di.Signal;

/** A part of a strip that gives it a feature, with the level the console reports for it. */
public interface Component {
    Signal signal();
}
