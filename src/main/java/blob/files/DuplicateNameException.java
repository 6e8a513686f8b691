package blob.files;

import java.io.IOException;

/** An item of that name exists already. */
public class DuplicateNameException extends IOException {
    public DuplicateNameException(String message) {
        super(message);
    }
}
