package blob.shader;

import blob.and.FontResolver;
import blob.shaders.ShaderException;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/** Compiles a shader program from the assets' lib/shaders folder (paths relative to it). */
public final class ShaderSource {
    public ShaderProgram compile(String vertex, String fragment, boolean check) throws ShaderException {
        ShaderProgram shader = new ShaderProgram(FontResolver.resolveAsset("lib/shaders/" + vertex),
                FontResolver.resolveAsset("lib/shaders/" + fragment));
        if (check && !shader.isCompiled())
            throw new ShaderException(fragment + ": " + shader.getLog());
        return shader;
    }
}
