package blob.util;

public final class Callbacks {
    public interface Callback<T> {
        void exec(T value);
    }
}
