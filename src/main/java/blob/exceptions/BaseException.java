package blob.exceptions;

/** The program's own checked errors, told by their message. */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
