package blob.shaders;

public final class ShaderException extends Exception {
    public ShaderException(String message) {
        super(message);
    }
}
